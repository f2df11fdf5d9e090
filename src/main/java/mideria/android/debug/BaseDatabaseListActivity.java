/*
 * Base class for the debug database screens. It rebuilds a database helper from a helper class
 * stored in the state bundle, along with a table name and row id. It writes the same three values
 * back into saved state and into intents for the next screen. Subclasses read them through the
 * getters and build their lists from the helper.
 */
package mideria.android.debug;

import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteOpenHelper;
import android.os.Bundle;
import android.view.View;
import android.widget.CursorAdapter;
import android.widget.ListAdapter;

import java.lang.reflect.Constructor;
import java.lang.reflect.Method;

import mideria.android.activity.BaseListActivity;
import mideria.android.util.Logger;

public class BaseDatabaseListActivity extends BaseListActivity {

    private SQLiteOpenHelper mDatabaseHelper;
    private String mTableName;
    private String mRowId;

    /**
     * Assumes the list adapter is a CursorAdapter. requery reruns the cursor's query so the list
     * shows the current rows.
     */
    public void refresh(View view) {
        if (getDatabaseHelper() == null) {
            return;
        }
        ListAdapter listAdapter = getListView().getAdapter();
        CursorAdapter cursorListAdapter = (CursorAdapter) listAdapter;

        cursorListAdapter.getCursor().requery();
    }

    protected SQLiteOpenHelper getDatabaseHelper() {
        return mDatabaseHelper;
    }

    protected String getTableName() {
        return mTableName;
    }

    protected String getRowId() {
        return mRowId;
    }

    /**
     * Reads the column as text first. If that throws, it reads a blob and decodes it as UTF-8, and
     * it returns {unknown} when both fail.
     */
    protected String getValue(Cursor cursor, int columnIndex) {
        String value;

        try {
            value = cursor.getString(columnIndex);
        } catch (Exception e) {
            // try byte array

            try {
                byte[] bytes = cursor.getBlob(columnIndex);
                value = new String(bytes, "UTF-8");
            } catch (Exception ee) {
                value = "{unknown}";
            }
        }

        return value;
    }

    // state
    //

    @Override
    protected void initializeState(Bundle state) {
        super.initializeState(state);

        String title = state.getString(DatabaseConstants.EXTRA_TITLE);
        setTitle(title);

        // The class travels as a Serializable extra. createHelperFromClass can return null, which
        // the refresh and screen setup code check.
        Class c = (Class) state.get(DatabaseConstants.EXTRA_CLASS);
        mDatabaseHelper = createHelperFromClass(c);

        mTableName = state.getString(DatabaseConstants.EXTRA_TABLE);
        mRowId = state.getString(DatabaseConstants.EXTRA_ROWID);
    }

    @Override
    protected void storeState(Bundle state) {
        super.storeState(state);

        SQLiteOpenHelper dbHelper = getDatabaseHelper();
        if (dbHelper != null) {
            // Only the class is saved, not the helper, so a restored screen rebuilds the helper
            // the same way.
            state.putSerializable(DatabaseConstants.EXTRA_CLASS, dbHelper.getClass());
        }

        state.putString(DatabaseConstants.EXTRA_TABLE, getTableName());

        state.putString(DatabaseConstants.EXTRA_ROWID, getRowId());
    }

    // intent
    //

    @Override
    protected void fillIntent(Intent intent) {
        super.fillIntent(intent);

        SQLiteOpenHelper dbHelper = getDatabaseHelper();
        if (dbHelper != null) {
            // Class, table and row id let the started screen rebuild the same helper and context.
            intent.putExtra(DatabaseConstants.EXTRA_CLASS, dbHelper.getClass());
        }

        intent.putExtra(DatabaseConstants.EXTRA_TABLE, getTableName());

        intent.putExtra(DatabaseConstants.EXTRA_ROWID, getRowId());
    }

    // internals
    //

    private SQLiteOpenHelper createHelperFromClass(Class c) {
        // Tries, in order, a static no-argument getInstance, a constructor taking a Context, and a
        // no-argument constructor. The first that works is used; if none does, it logs and returns
        // null.
        SQLiteOpenHelper result;

        try {
            Method m = c.getMethod("getInstance");
            // The receiver passed to invoke is ignored for a static method.
            result = (SQLiteOpenHelper) m.invoke(c);
        } catch (Throwable t) {
            try {
                Constructor ct = c.getConstructor(Context.class);
                result = (SQLiteOpenHelper) ct.newInstance(this);
            } catch (Throwable tt) {
                try {
                    Constructor ct = c.getConstructor();
                    result = (SQLiteOpenHelper) ct.newInstance();
                } catch (Throwable ttt) {
                    Logger.db.warn("can't instantiate db open helper for %s", getTitle());
                    result = null;
                }
            }
        }
        return result;
    }
}
