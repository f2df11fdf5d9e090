/*
 * Shows three directory listings: the AppCache directory, the app's files directory and its cache
 * directory, each under a header giving the path and file count. refresh rebuilds all three
 * adapters, and the click listeners set once in initializeLists stay in place. purge empties the
 * AppCache and then refreshes. Each row shows the name, with a slash for directories, its size and
 * its age. In the AppCache directory, rows the cache tracks are coloured differently and aged by
 * last access, and tapping any row hands its File to showFile.
 */
package mideria.android.debug;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.text.format.DateUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import java.io.File;

import mideria.android.R;
import mideria.android.activity.BaseActivity;
import mideria.android.util.AppCache;
import mideria.android.util.AppCache.CacheEntry;
import mideria.android.util.Logger;
import mideria.android.util.Util;

public class FileListActivity extends BaseActivity {
    
    public void refresh(View v) {
        // A Throwable from any listing is logged, and the lists after it in this order keep their
        // old contents.
        try {
            Context context = getApplicationContext();
            populateList(AppCache.getInstance().getCacheDir(), R.id.external_files_list, 
                R.id.external_files_header,
                "External Files Directory");
            populateList(context.getFilesDir(), R.id.files_list, 
                R.id.files_header,
                "Files Directory");
            populateList(context.getCacheDir(), R.id.cache_list, 
                R.id.cache_header,
                "Cache Directory");
        } 
        catch (Throwable t) {
            Logger.cache.error(t);
        }
    }
    
    public void purge(View v) {
        AppCache.getInstance().purge();
        refresh(v);
    }

    protected void showFile(File file) {
        Util.notImplementedDialog(this);
    }
    
    //--------------------------------------------------------------------------
    // BaseActivity
    //--------------------------------------------------------------------------
    
    protected void myCreate(Bundle savedInstanceState) {
        super.myCreate(savedInstanceState);
        
        setContentView(R.layout.debug_file_list);
        initializeLists();
        
        // refresh ignores its View argument, so null is passed.
        refresh(null);
    }

    private void initializeLists() {
        AdapterView.OnItemClickListener l = 
            new AdapterView.OnItemClickListener() {
                public void onItemClick(AdapterView<?> adapterView, View view, 
                    int position, long id) {
                    // getView stores each row's File as its tag.
                    File f = (File) view.getTag(); 
                    showFile(f);
                }
            };
        
        getListView(R.id.external_files_list).setOnItemClickListener(l);
        getListView(R.id.files_list).setOnItemClickListener(l);
        getListView(R.id.cache_list).setOnItemClickListener(l);
    }
    
    private ListView getListView(int id) {
        return (ListView) findViewById(id);
    }

    private void populateList(File dir, int listId, int headerId, String header) {
        ListView lv = (ListView) findViewById(listId);
        TextView tv = (TextView) findViewById(headerId);
        populateList(dir, lv, tv, header);
    }

    private void populateList(File dir, ListView lv, TextView tv, String header) {
        final AppCache cache = AppCache.getInstance();
        // Only the AppCache directory gets cache colouring and access ages; File.equals compares
        // paths.
        final boolean isCacheDir = cache.getCacheDir().equals(dir);
        
        // listFiles returns null for a missing or unreadable directory, which is treated as an
        // empty listing with count 0.
        File[] files = (dir != null) ? dir.listFiles() : null;
        final int length = (files != null) ? files.length : 0;
        
        Logger.gen.debug("populateList: dir = %s, files = (%d) %s", dir, length, files);
        // Gives 1 file, but 0 files and 3 files.
        final String msg = 
            (length == 1) ? "%d file" : "%d files";
        header = String.format("%s (%s)", dir.toString(), String.format(msg, length));
        tv.setText(header);
        
        // The resource ids are 0 because getView inflates its own layout and never uses them.
        ListAdapter a = new ArrayAdapter<File>(this, 0, 0, (files != null) ? files : new File[0]) {
            public View getView(int position, View convertView, ViewGroup parent) {
                View v = convertView;
                // A recycled row view is reused, and only its content is bound again.
                if (v == null) {
                    LayoutInflater in = LayoutInflater.from(FileListActivity.this);
                    v = in.inflate(R.layout.debug_file_list_item, null);
                }
                
                File f = getItem(position);
                v.setTag(f);
                
                String name = f.getName();
                final boolean isDir = f.isDirectory();
                if (isDir) {
                    name += "/";
                }
                Util.setTextValue(v, R.id.name, name);
                
                CacheEntry entry = (isCacheDir) ? cache.getEntryForFile(f) : null;
                if (isCacheDir) {
                    // Black means the cache has no entry for the file, and text_dark means it has
                    // one.
                    int color = Color.BLACK;
                    if (entry != null) {
                        color = getResources().getColor(R.color.text_dark);
                    }
                    
                    TextView tv = (TextView) v.findViewById(R.id.name);
                    tv.setTextColor(color);
                }
                
                long size = f.length();
                // Singular only for exactly one byte.
                String msg = 
                    (size == 1) ? "%d byte" : "%d bytes";
                Util.setTextValue(v, R.id.size, msg, size);
                
                long now = System.currentTimeMillis();
                // Age counts from the cache entry's last access when there is one, and otherwise
                // from the file's modification time.
                long timestamp = (entry != null) ? entry.lastAccessed : f.lastModified(); 
                long time = now - timestamp;
                // Integer division truncates to one unit: 59,999 ms shows 59s, 90,000 ms shows 1m
                // and 5,000,000 ms shows 1h. A timestamp later than now gives a negative value in
                // the seconds branch.
                if (time < DateUtils.MINUTE_IN_MILLIS) {
                    // sec
                    Util.setTextValue(v, R.id.age, "%ds", time / DateUtils.SECOND_IN_MILLIS);
                }
                else if (time < DateUtils.HOUR_IN_MILLIS) {
                    // min
                    Util.setTextValue(v, R.id.age, "%dm", time / DateUtils.MINUTE_IN_MILLIS);
                }
                else if (time < DateUtils.DAY_IN_MILLIS) {
                    Util.setTextValue(v, R.id.age, "%dh", time / DateUtils.HOUR_IN_MILLIS);
                }
                else {
                    Util.setTextValue(v, R.id.age, "%dd", time / DateUtils.DAY_IN_MILLIS);
                }
                return v;
            }
        };
        lv.setAdapter(a);
    }
}
