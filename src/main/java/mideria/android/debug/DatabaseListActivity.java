/*
 * Debug entry screen listing the app's databases by name. Tapping one opens DatabaseActivity with
 * that name as its title and the matching helper class. Returning from that screen rebuilds the
 * list, and a button handler purges all registered helpers.
 */
package mideria.android.debug;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListAdapter;
import android.widget.ListView;

import mideria.android.App;
import mideria.android.R;
import mideria.android.activity.BaseListActivity;
import mideria.android.db.BaseOpenHelper;
import mideria.android.db.CacheOpenHelper;
import mideria.android.db.PeopleOpenHelper;
import mideria.android.db.ThreadsOpenHelper;
import mideria.android.util.Util;

public class DatabaseListActivity extends BaseListActivity {
    /**
     * Used only to recognize the return from DatabaseActivity in onActivityResult.
     */
    private static final int REQUEST_SHOW = 1234;

    /**
     * NAMES and CLASSES are parallel arrays indexed by list position, so entries must stay in the
     * same order and number.
     */
    private static final String[] NAMES = new String[]{
            "People",
            "Threads",
            "Cache",
            "Debug",
    };

    private static final Class[] CLASSES = new Class[]{
            PeopleOpenHelper.class,
            ThreadsOpenHelper.class,
            CacheOpenHelper.class,
            DebugOpenHelper.class,
    };

    public void refresh(View view) {
        refreshList();
    }

    /**
     * Reaches only helpers already added through BaseOpenHelper.register.
     */
    public void purgeAll(View view) {
        BaseOpenHelper.purgeAll();
    }

    protected void showDatabase(int position) {
        // A null class entry shows a not-implemented dialog instead of opening a screen.
        if (CLASSES[position] == null) {
            Util.notImplementedDialog(this);
        } else {
            Intent intent = new Intent(App.getInstance(), DatabaseActivity.class);

            intent.putExtra(DatabaseConstants.EXTRA_TITLE, NAMES[position]);

            // Sent as a Serializable extra; the database screen builds its helper from it.
            intent.putExtra(DatabaseConstants.EXTRA_CLASS, CLASSES[position]);

            startActivityForResult(intent, REQUEST_SHOW);
        }
    }

    protected void refreshList() {
        ListView listView = getListView();

        ListAdapter listAdapter = new ArrayAdapter<String>(this, R.layout.debug_db_list_item, R.id.name, NAMES);
        listView.setAdapter(listAdapter);

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {
                showDatabase(position);
            }
        });
    }

    @Override
    protected void myCreate(Bundle state) {
        super.myCreate(state);

        setContentView(R.layout.debug_db_list);

        refreshList();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);

        // Any result code for this request triggers the refresh.
        switch (requestCode) {
            case REQUEST_SHOW:
                refreshList();
                break;
        }
    }
}
