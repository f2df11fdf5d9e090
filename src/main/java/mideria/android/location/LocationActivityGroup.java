/*
 * Embeds LocationActivity in an ActivityGroup. onCreate copies the thread id, message, contact and
 * location from the group's own intent, and each onResume starts an embedded LocationActivity that
 * carries those same four extras. Each onPause tears that activity down again, so every resume
 * begins with a fresh LocationActivity and an empty member list. When Google Maps is unavailable,
 * the group finishes instead of reading its extras.
 */
package mideria.android.location;

import android.app.ActivityGroup;
import android.content.Intent;
import android.os.Bundle;
import android.view.Window;
import android.widget.FrameLayout;

import com.dalmenix.bridl.user.DisplayAddress;
import com.dalmenix.bridl.user.Geolocation;
import com.dalmenix.bridl.user.ThreadMessage;

import mideria.android.App;
import mideria.android.Constants;
import mideria.android.util.Logger;

/**
 * Hosts LocationActivity as an embedded activity, adding it on resume and
 * removing it on pause.
 */
public class LocationActivityGroup extends ActivityGroup
{
    private String mThreadId;
    private ThreadMessage mMessage;
    private DisplayAddress mDisplayAddress;
    private Geolocation mGeolocation;

    @Override
    public void onCreate (Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        if (!App.hasGoogleMaps())
            finish();
        else
        {
            Intent data = getIntent();
            if (data != null)
            {
                Bundle bundle = data.getExtras();
                if (bundle != null)
                {
                    // Missing keys leave the fields null and they are forwarded as null extras; a
                    // value of a different type under a key throws on these casts.
                    mThreadId = (String)bundle.get(Constants.EXTRA_THREAD_ID);
                    if (mThreadId != null)
                    {
                        Logger.loc.debug("Activity received threadId from intent: %s", mThreadId);
                    }
                    mMessage = (ThreadMessage)bundle.get(Constants.EXTRA_MESSAGE);
                    mDisplayAddress = (DisplayAddress)bundle.get(Constants.EXTRA_CONTACT);
                    mGeolocation = (Geolocation)bundle.get(Constants.EXTRA_LOCATION);
                }
            }
        }
    }

    @Override
    protected void onResume()
    {
        super.onResume();
        addMapView();
    }

    @Override
    protected void onPause()
    {
        super.onPause();
        removeMapView();
    }

    /**
     * Uses the fixed id "map", and removeMapView removes all embedded activities on pause, so each
     * call starts a new instance rather than reusing one.
     */
    private void addMapView()
    {
        Intent myIntent = new Intent(App.getInstance(), LocationActivity.class);
        myIntent.putExtra(Constants.EXTRA_THREAD_ID, mThreadId);
        myIntent.putExtra(Constants.EXTRA_MESSAGE, mMessage);
        myIntent.putExtra(Constants.EXTRA_CONTACT, mDisplayAddress);
        myIntent.putExtra(Constants.EXTRA_LOCATION, mGeolocation);
        Window window = getLocalActivityManager().startActivity("map", myIntent);
        setContentView(window.getDecorView());
    }

    private void removeMapView()
    {
        // Replace the map view with an empty layout before removing the embedded activity.
        setContentView(new FrameLayout(this));
        // Get rid of the map activity.
        getLocalActivityManager().removeAllActivities();
    }
}
