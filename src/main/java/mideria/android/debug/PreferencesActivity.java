/*
 * Lists each entry of one SharedPreferences file, sorted by key, with its value and a clear
 * button. The file name comes from state under EXTRA_PREFS_NAME and defaults to SharedPreferences.
 * Between resume and pause the activity listens for changes and rebuilds the list on each one, so
 * clearing a key through its button refreshes the display.
 */
package mideria.android.debug;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ListAdapter;

import java.util.Collections;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import mideria.android.R;
import mideria.android.activity.BaseListActivity;
import mideria.android.util.Util;

public class PreferencesActivity
    extends BaseListActivity
    implements SharedPreferences.OnSharedPreferenceChangeListener {

    /**
     * Built from the Class's toString, giving class
     * mideria.android.debug.PreferencesActivity:prefsName.
     */
    public static final String EXTRA_PREFS_NAME = PreferencesActivity.class + ":prefsName";
    
    public void refresh(View v) {
        SharedPreferences prefs = getSharedPreferences(mPrefsName, Context.MODE_PRIVATE);
        // getAll is a snapshot, so the rows show values as of this refresh until the next one.
        final Map<String, ?> prefMap = prefs.getAll();
        
        List<String> keys = new LinkedList<String>(prefMap.keySet());
        // Sorted in String's natural order, which puts uppercase keys before lowercase ones.
        Collections.sort(keys);
        final String[] array = keys.toArray(new String[]{});
        
        ListAdapter a = new ArrayAdapter<String>(this, R.layout.debug_prefs_item, R.id.text, array) {
            public View getView(int position, View convertView, ViewGroup parent) {
                View v = convertView;
                if (convertView == null) {
                    LayoutInflater in = LayoutInflater.from(PreferencesActivity.this);
                    v = in.inflate(R.layout.debug_prefs_item, null);
                }
                
                String key = getItem(position);
                
                // The value stored under the key password is shown as (private) rather than its
                // contents.
                String s = "password".equals(key) ? "(private)" : String.valueOf(prefMap.get(key));
                // The button carries its key as the tag, so clearPreference knows which entry to
                // remove.
                v.findViewById(R.id.button).setTag(key);
                
                Util.setTextValue(v, R.id.text, key);
                Util.setTextValue(v, R.id.text2, s);
                return v;
            }
        };
        setListAdapter(a);
    }
    
    public void clearPreference(View v) {
        String key = (String) v.getTag();
        SharedPreferences prefs = getSharedPreferences(mPrefsName, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = prefs.edit();
        editor.remove(key);
        // Committing the removal fires onSharedPreferenceChanged while the listener is registered,
        // and that redraws the list.
        editor.commit();
    }
    
    //--------------------------------------------------------------------------
    // OnSharedPreferenceChangeListener
    //--------------------------------------------------------------------------

    public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
        // Rebuilds the whole list, whichever key changed.
        refresh(null);
    }
    
    //--------------------------------------------------------------------------
    // BaseActivity
    //--------------------------------------------------------------------------

    protected void myCreate(Bundle savedInstanceState) {
        super.myCreate(savedInstanceState);
        
        setContentView(R.layout.debug_prefs);
        refresh(null);
    }
    
    protected void myPause() {
        super.myPause();
        
        SharedPreferences prefs = getSharedPreferences(mPrefsName, Context.MODE_PRIVATE);
        // Pairs with the registration in myResume, so no refresh runs while the activity is
        // paused.
        prefs.unregisterOnSharedPreferenceChangeListener(this);
    }

    protected void myResume() {
        super.myResume();
        
        SharedPreferences prefs = getSharedPreferences(mPrefsName, Context.MODE_PRIVATE);
        prefs.registerOnSharedPreferenceChangeListener(this);
    }

    protected void initializeState(Bundle state) {
        super.initializeState(state);
        // A missing name falls back to the same SharedPreferences file that HeadsUpDisplay stores
        // its flag in.
        mPrefsName = state.getString(EXTRA_PREFS_NAME);
        if (mPrefsName == null) {
            mPrefsName = "SharedPreferences";
        }
    }

    protected void storeState(Bundle state) {
        super.storeState(state);
        state.putString(EXTRA_PREFS_NAME, mPrefsName);
    }

    private String mPrefsName;
}
