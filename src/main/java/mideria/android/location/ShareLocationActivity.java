/*
 * Lets the user attach a place to a pending message by getting a device fix, looking up nearby
 * venues and a street address for it, and listing the venues to pick from. getCurrentLocation
 * registers a listener on the GPS or network provider and arms a 10-second timer. A fix goes to
 * setCurrentLocation, which centers the map and starts a venue-search task and a reverse-geocoding
 * task; their results reach onFourSquareResponse and onGeocoderResponse. A timeout either retries
 * with the backup provider or shows an error dialog. Picking a venue, or returning typed text from
 * AddLocationActivity, stores a Geolocation in TempMessage.INSTANCE and finishes with RESULT_OK.
 */
package mideria.android.location;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.net.http.AndroidHttpClient;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.dalmenix.bridl.user.Geolocation;
import com.dalmenix.bridl.user.LocationId;
import com.dalmenix.bridl.user.LocationServiceProvider;
import com.google.android.maps.MapView;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import mideria.android.Analytics;
import mideria.android.App;
import mideria.android.Constants;
import mideria.android.R;
import mideria.android.ServerResponse;
import mideria.android.Services;
import mideria.android.activity.BaseMapActivity;
import mideria.android.util.ErrorUtil;
import mideria.android.util.ImageUtil;
import mideria.android.util.LocationUtil;
import mideria.android.util.Logger;
import mideria.android.util.TempMessage;
import mideria.android.util.Util;
import mideria.android.view.TitleBar;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.json.JSONArray;
import org.json.JSONObject;
import org.json.JSONTokener;

public class ShareLocationActivity extends BaseMapActivity
{
    /**
     * Message of the exception that both background tasks return when they were built with a null
     * location.
     */
    private static final String LOCATION_UNAVAILABLE = "LOCATION_UNAVAILABLE";
    /**
     * The venue search server's root (Foursquare); the system property "mideria.venues.url" sets
     * it at start, and runs and tests point it at a server on 127.0.0.1.
     */
    public static String URL_VENUES = System.getProperty("mideria.venues.url", "https://api.foursquare.com");
    /**
     * Shared by every instance and built from App.getInstance() rather than from an activity.
     */
    private static final Geocoder gGeocoder = new Geocoder(App.getInstance());
    
    /**
     * Listener last registered for each provider, kept so that stopLocationUpdates, the fix
     * callback and the timeout can each unregister whichever one is active.
     */
    private LocationListener mGpsListener, mNetworkListener;
    /**
     * Current fix: null before the first fix and again after a timeout. acceptLocation overwrites
     * its coordinates with a chosen venue's coordinates.
     */
    private Location mLastLocation;
    private GeoCoderTask mGeocoderTask;
    private FourSquareTask mFourSquareTask;
    
    /**
     * Completion flags of the two lookup tasks, reset together in setCurrentLocation and read
     * through placesTasksFinished. Progress stops, and the empty-list error is checked, only once
     * both are set.
     */
    private boolean mGeocoderFinished, mFourSquareFinished;
    private Timer mTimer;
    /**
     * Timeout currently armed, also used as a token: a timeout posted to the main thread acts only
     * while this field still refers to it. It is set to null when a fix arrives, on pause, and
     * before each new lookup.
     */
    private LocationNotFoundTask mLocationNotFoundTask;
    /**
     * Set in myPause when a lookup was cut short, so that myResume starts a fresh one.
     */
    private boolean mResumeLookup;
    private PlacesAdapter mAdapter;
    
    /**
     * Provider to try after the first one times out; NONE means the next timeout shows the error
     * dialog instead.
     */
    private LocationType mBackupLocationType = LocationType.NONE;
    /**
     * Created during activity construction on the main thread, so runnables posted to it run
     * there.
     */
    private final Handler mHandler = new Handler();
    private final Runnable mLocationNotFoundRunnable = new LocationNotFoundRunnable();
    
    private static enum LocationType
    {
        GPS, NETWORK, ANY, NONE;
    }
    
    public TempMessage getTempMessage()
    {
        return TempMessage.INSTANCE;
    }
    
    public PlacesAdapter getAdapter()
    {
        return mAdapter;
    }
    
    public Location getLastLocation()
    {
        return mLastLocation;
    }
    
    public Timer getTimer()
    {
        return mTimer;
    }
    
    public LocationListener getGpsListener()
    {
        return mGpsListener;
    }
    
    public LocationListener getNetworkListener()
    {
        return mNetworkListener;
    }
    
    /**
     * Button handler that opens AddLocationActivity with the current fix so the user can describe
     * the place by hand. Request code 100 is matched in onActivityResult. It does nothing before
     * the first fix.
     */
    public void addLocation(View v)
    {
        if (mLastLocation != null)
        {
            synchronizeState();
            
            Intent intent = new Intent(App.getInstance(), AddLocationActivity.class);
            fillIntent(intent);
            intent.putExtra(Constants.EXTRA_LOCATION, mLastLocation);
            startActivityForResult(intent, 100);
        }
    }
    
    @Override
    public void myCreate(Bundle savedInstanceState)
    {
        super.myCreate(savedInstanceState);
        
        setContentView(R.layout.share_location);
        
        // Show the pending message text
        Util.setTextValue(this, R.id.message_text, getTempMessage().message);
        
        TitleBar titleBar = (TitleBar)findViewById(R.id.title_bar);
        titleBar.setActionDrawable(R.drawable.refresh);
        
        // Refresh restarts the whole lookup with any enabled provider and shows the fetching text
        // in the list header while it runs.
        titleBar.setActionOnClickListener(new View.OnClickListener()
        {
            public void onClick(View v)
            {
                TextView listHeaderView = getListHeaderView();
                listHeaderView.setText(
                    getString(R.string.fetching_location_data));
                
                Analytics.event("location.refresh");
                getCurrentLocation(LocationType.ANY);
            }
        });
        
        mAdapter = new PlacesAdapter();
        
        ListView listView = (ListView)findViewById(R.id.list);
        listView.setAdapter(mAdapter);
        
        // Tapping a venue row accepts that venue as the message's location and closes the
        // activity.
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener()
        {
            public void onItemClick(AdapterView<?> parent, View view, int position, long id)
            {
                ShareLocationActivity activity = ShareLocationActivity.this;
                PlacesAdapter adapter = (PlacesAdapter)parent.getAdapter();
                Place place = adapter.getItem(position);
                
                try
                {
                    String locationText = "";
                    LocationId locationId = null;
                    String lat = null, lng = null;
                    
                    // Only venue rows are read. Any other type would accept an empty description
                    // with no id and no coordinates.
                    switch (place.mType)
                    {
                        case PLACE:
                            Analytics.event("location.venue");
                            
                            {
                                JSONObject j = place.mPlace;
                                locationText = j.getString("name");
                                
                                // A non-empty venue id tags the result with the FOURSQUARE
                                // provider; an empty id leaves locationId null.
                                String stringId = j.getString("id");
                                
                                if (!Util.isEmpty(stringId))
                                {
                                    locationId = LocationId.init();
                                    locationId.setProvider(LocationServiceProvider.FOURSQUARE);
                                    locationId.setId(stringId);
                                }

                                // The venue's own coordinates are passed on as strings and replace
                                // the device fix in acceptLocation.
                                JSONObject jLoc = j.getJSONObject("location");
                                
                                if (jLoc != null)
                                {
                                    lat = jLoc.getString("lat");
                                    lng = jLoc.getString("lng");
                                }
                            }
                            break;
                    }
                    
                    activity.acceptLocation(locationText, locationId, lat, lng);
                }
                catch (Exception e)
                {
                    // A missing JSON field ends up here. The error is logged and the activity
                    // stays open without accepting anything.
                    Logger.loc.error(e);
                }
            }
        });
        
        // The first lookup starts as soon as the screen is built, preferring GPS when both
        // providers are enabled.
        getCurrentLocation(LocationType.ANY);
    }
    
    @Override
    protected void myPause()
    {
        super.myPause();
        
        // Cancelling the timer here also keeps the timeout from firing while the activity is
        // paused.
        stopLocationUpdates();
        
        // If tasks are running, stop them
        
        if (mFourSquareTask != null && !mFourSquareTask.isCancelled())
        {
            // Cancelled AsyncTasks do not reach onPostExecute, so their handlers never run and the
            // finished flags stay false.
            mFourSquareTask.cancel(true);
        }
        
        if (mGeocoderTask != null && !mGeocoderTask.isCancelled())
        {
            mGeocoderTask.cancel(true);
        }
        
        // A lookup stopped here is started again in myResume.
        mResumeLookup = mLocationNotFoundTask != null ||
            (mLastLocation != null && !placesTasksFinished());
        // A lookup counts as cut short when its timeout was still pending, or when a fix exists
        // but a places task had not reported back. Clearing the token afterwards turns any timeout
        // already posted to the main thread into a no-op.
        mLocationNotFoundTask = null;
    }
    
    /**
     * Cancels the pending timeout and unregisters the fix listeners.
     */
    private void stopLocationUpdates()
    {
        // Timer.cancel also drops the scheduled LocationNotFoundTask. A cancelled Timer cannot
        // take new tasks, so getCurrentLocation creates a new one for each lookup.
        if (mTimer != null)
        {
            mTimer.cancel();
        }
        
        LocationManager locationManager = (LocationManager)getSystemService(
            Context.LOCATION_SERVICE);
        
        if (mGpsListener != null)
        {
            locationManager.removeUpdates(mGpsListener);
        }
        
        if (mNetworkListener != null)
        {
            locationManager.removeUpdates(mNetworkListener);
        }
    }
    
    @Override
    protected void myResume()
    {
        super.myResume();
        
        // The flag is cleared first, so a later resume without a new pause does not repeat the
        // lookup.
        if (mResumeLookup)
        {
            mResumeLookup = false;
            getCurrentLocation(LocationType.ANY);
        }
    }
    
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        // A RESULT_OK for request 100 carries the typed description, which is accepted with no
        // location id and the current fix's coordinates. Every other result goes to the
        // superclass.
        if (resultCode == Activity.RESULT_OK)
        {
            switch (requestCode)
            {
                case 100:
                    acceptLocation(
                        data.getStringExtra(Constants.EXTRA_LOCATION_MESSAGE), null);
                    return;
            }
        }
        
        super.onActivityResult(requestCode, resultCode, data);
    }
    
    private void startInProgress()
    {
        TitleBar titleBar = Util.getTitleBar(this);
        if (titleBar != null) titleBar.setInProgress(true);
    }
    
    private void stopInProgress()
    {
        TitleBar titleBar = Util.getTitleBar(this);
        if (titleBar != null) titleBar.setInProgress(false);
    }
    
    private void acceptLocation(String locationDescription, LocationId locationId)
    {
        acceptLocation(locationDescription, locationId, null, null);
    }
    
    /**
     * Ends the activity with the chosen place. The optional lat and lng strings override the fix,
     * then TempMessage carries the Geolocation back; the caller sees only RESULT_OK.
     */
    private void acceptLocation(String locationDescription, LocationId locationId,
        String lat, String lng)
    {
        // Both strings are parsed before either coordinate is set, so a bad value changes nothing.
        // For example, "40.7" and "-74.0" set latitude 40.7 and longitude -74.0, while "40.7" and
        // "" keep the device fix.
        if (!Util.isEmpty(lat) && !Util.isEmpty(lng))
        {
            try
            {
                double dLat = Double.parseDouble(lat);
                double dLng = Double.parseDouble(lng);
                
                mLastLocation.setLatitude(dLat);
                mLastLocation.setLongitude(dLng);
            }
            catch (Throwable t)
            {
                Logger.loc.error(t);
            }
        }
        
        getTempMessage().location = LocationUtil.toGeolocation(mLastLocation, locationDescription,
            locationId);
        setResult(Activity.RESULT_OK);
        finish();
    }
    
    /**
     * Starts a lookup for the requested provider type after clearing the list and stopping any
     * earlier lookup. It chooses a backup provider for the timeout path and registers a fresh
     * CurrentLocationListener.
     */
    private void getCurrentLocation(LocationType requestedType)
    {
        mAdapter.clear();
        mAdapter.notifyDataSetChanged();
        
        LocationType initialType = LocationType.NONE;
        // The backup is reset on every call. A retry made with the backup type therefore has no
        // backup of its own, and its timeout ends in the dialog.
        mBackupLocationType = LocationType.NONE;
        
        // A lookup still pending from an earlier request is stopped before a new one starts.
        stopLocationUpdates();
        mLocationNotFoundTask = null;
        
        boolean gpsLocationEnabled = App.gpsLocationEnabled();
        boolean networkLocationEnabled = App.networkLocationEnabled();
        
        // With neither provider enabled, the backup has just been reset to NONE, so the not-found
        // runnable goes straight to the error dialog.
        if (!(gpsLocationEnabled || networkLocationEnabled))
        {
            setCurrentLocation(null);
            mLocationNotFoundRunnable.run();
        }
        else
        {
            // Worked case: both providers enabled and ANY requested gives GPS first with NETWORK
            // as backup. If 10 seconds pass without a fix, the runnable calls
            // getCurrentLocation(NETWORK), which clears the backup.
            switch (requestedType)
            {
                case GPS:
                case ANY:
                    if (gpsLocationEnabled && !networkLocationEnabled)
                    {
                        initialType = LocationType.GPS;
                        mBackupLocationType = LocationType.NONE;
                    }
                    else if (!gpsLocationEnabled && networkLocationEnabled)
                    {
                        initialType = LocationType.NETWORK;
                        mBackupLocationType = LocationType.NONE;
                    }
                    else
                    {
                        initialType = LocationType.GPS;
                        mBackupLocationType = LocationType.NETWORK;
                    }
                    break;
                    
                case NETWORK:
                    if (networkLocationEnabled)
                    {
                        initialType = LocationType.NETWORK;
                    }
                    else
                    {
                        initialType = LocationType.NONE;
                    }
                    mBackupLocationType = LocationType.NONE;
                    break;
            }
            
            String locationProviderName = null;
            LocationListener listener = new CurrentLocationListener();
            
            // The listener is stored under its provider's field so the later removal calls can
            // find it.
            switch (initialType)
            {
                case GPS:
                    mGpsListener = listener;
                    locationProviderName = LocationManager.GPS_PROVIDER;
                    break;
                    
                case NETWORK:
                    mNetworkListener = listener;
                    locationProviderName = LocationManager.NETWORK_PROVIDER;
                    break;
            }
            
            startInProgress();
            
            LocationManager locationManager = (LocationManager)getSystemService(
                Context.LOCATION_SERVICE);
            
            // Zero minimum time and distance ask for every update the provider has; the first fix
            // unregisters the listener anyway.
            locationManager.requestLocationUpdates(locationProviderName, 0L, 0.0F,
                listener);
            
            // After 10000 ms without a fix, LocationNotFoundTask runs on the timer's thread.
            mTimer = new Timer();
            mLocationNotFoundTask = new LocationNotFoundTask();
            mTimer.schedule(mLocationNotFoundTask, 10000);
        }
    }
    
    /**
     * Records the fix. For a non-null fix it maps it and starts both lookup tasks against it; null
     * simply clears the fix.
     */
    private void setCurrentLocation(Location location)
    {
        mLastLocation = location;
        
        if (mLastLocation != null)
        {
            MapView mapView = (MapView)findViewById(R.id.map);
            Geolocation geoLocation = LocationUtil.toGeolocation(location, null, null);
            LocationUtil.mapLocation(mapView, geoLocation, true);
            
            // Both flags are reset before either task starts, so a finished flag from an earlier
            // fix cannot count toward this one.
            synchronized (this)
            {
                mGeocoderFinished = mFourSquareFinished = false;
            }
            
            // The two tasks run independently and may finish in either order; each response
            // handler checks whether it completed the pair.
            mFourSquareTask = new FourSquareTask(location);
            mFourSquareTask.execute();
            
            mGeocoderTask = new GeoCoderTask(location);
            mGeocoderTask.execute();
        }
    }
    
    /**
     * Parses the venue search reply into list rows. The reply's meta code must read "200";
     * anything else is thrown, caught and logged, leaving the list as it was.
     */
    private void onFourSquareResponse(ServerResponse response)
    {
        synchronized (this)
        {
            mFourSquareFinished = true;
            
            // Stop progress indication if both tasks are finished
            
            if (placesTasksFinished())
            {
                stopInProgress();
            }
            
            // On a transport failure only the log records it; the empty-list check below still
            // runs.
            if (response.mThrowable != null)
            {
                Logger.fsquare.error(response.mThrowable);
            }
            else
            {
                // The body bytes collected by FourSquareTask are decoded as UTF-8 before
                // tokenizing.
                byte[] jsonBytes = (byte[])response.mResponse;
                
                try
                {
                    String jsonString = new String(jsonBytes, "UTF-8");
                    
                    try
                    {
                        Logger.fsquare.debug("%s", jsonString);
                        
                        JSONTokener jt = new JSONTokener(jsonString);
                        
                        JSONObject jTop = (JSONObject)jt.nextValue();
                        
                        // Check to see if we got some meaningful results and don't just display
                        // an error message like:
                        //
                        // "{\"meta\":{\"code\":400,\"errorType\":\"invalid_auth\",\"errorDetail\":\"Client_id must be provided.\"},\"response\":{}}"
                        //
                        // What error codes are defined?
                        
                        JSONObject jMeta = jTop.getJSONObject("meta");
                        
                        // The code is compared as a string: a meta of {"code":400,...} gives "400"
                        // and goes to the catch below with the list unchanged.
                        if (jMeta == null || !("200".equals(jMeta.getString("code"))))
                        {
                            throw new Exception("Foursquare request returned with an error: " +
                                jMeta.getString("code"));
                        }
                        
                        // Log any error reported in the meta block
                        
                        if (jMeta != null && jMeta.has("errorType"))
                        {
                            String eType = jMeta.getString("errorType");
                            String eDetail = jMeta.has("errorDetail") ?
                                jMeta.getString("errorDetail") : "";
                            
                            Logger.fsquare.warn("%s/%s", eType, eDetail);
                        }
                        
                        PlacesAdapter adapter = getAdapter();
                        
                        JSONObject jResponse = jTop.getJSONObject("response");
                        JSONArray jVenues = jResponse.getJSONArray("venues");
                        
                        // Each venue JSON object becomes one PLACE row in server order; the rows
                        // keep the raw JSON for getView and the click handler.
                        for (int i = 0; i < jVenues.length(); i++)
                        {
                            adapter.add(new Place(Place.Type.PLACE, jVenues.getJSONObject(i)));
                        }
                        
                        adapter.notifyDataSetChanged();
                        
                        // This header text is only interim: onGeocoderResponse always sets the
                        // header when it runs, either to the address or to this same title.
                        if (jVenues.length() > 0 && !mGeocoderFinished)
                        {
                            TextView listHeaderView = getListHeaderView();
                            listHeaderView.setText(
                                getString(R.string.title_location_nearby_locations));
                        }
                    }
                    catch (Exception e)
                    {
                        Logger.fsquare.error(e);
                    }
                }
                catch (Exception e)
                {
                    Logger.fsquare.error(e);
                }
            }
            
            // Only the handler that completes the pair sees both flags set, so the no-places
            // dialog is shown at most once per fix.
            if (placesTasksFinished() && getAdapter().getCount() == 0)
            {
                ErrorUtil.errorDialog(this, getString(R.string.error_location_places_unavailable));
            }
        }
    }
    
    /**
     * Shows the reverse-geocoded address line in the list header, or the nearby-locations title
     * when there is none.
     */
    private void onGeocoderResponse(ServerResponse response)
    {
        synchronized (this)
        {
            mGeocoderFinished = true;
            
            // Stop progress display if both tasks are done
            
            if (placesTasksFinished())
            {
                stopInProgress();
            }
            
            // A null response means the geocoder found no address line. A response holding only a
            // throwable is a failure; both fall to the default title.
            if (response != null && response.mResponse != null)
            {
                getListHeaderView().setText((String)response.mResponse);
            }
            else
            {
                if (response != null && response.mThrowable != null)
                {
                    Logger.loc.error(response.mThrowable);
                }
                
                // Ignore exception that caused lack of result
                
                getListHeaderView().setText(
                    getString(R.string.title_location_nearby_locations));
            }
            
            if (placesTasksFinished() && getAdapter().getCount() == 0)
            {
                ErrorUtil.errorDialog(this, getString(R.string.error_location_places_unavailable));
            }
        }
    }
    
    
    private boolean placesTasksFinished()
    {
        return mFourSquareFinished && mGeocoderFinished;
    }
    
    private TextView getListHeaderView()
    {
        return (TextView)findViewById(R.id.list_header);
    }
    
    /**
     * First fix wins: it cancels the timeout, clears the token, hands the fix to
     * setCurrentLocation and unregisters both provider listeners, so later fixes cannot restart
     * the lookup tasks.
     */
    private class CurrentLocationListener implements LocationListener
    {
        
        public void onLocationChanged(Location location)
        {
            ShareLocationActivity activity = ShareLocationActivity.this;
            activity.getTimer().cancel();
            mLocationNotFoundTask = null;
            activity.setCurrentLocation(location);
            
            LocationManager locationManager = (LocationManager)activity.getSystemService(
                Context.LOCATION_SERVICE);
            
            LocationListener l;
            
            l = activity.getGpsListener();
            
            if (l != null)
            {
                locationManager.removeUpdates(l);
            }
            
            l = activity.getNetworkListener();
            
            if (l != null)
            {
                locationManager.removeUpdates(l);
            }
        }
        
        /**
         * Provider and status changes are ignored; a provider that never delivers is handled only
         * by the timeout.
         */
        public void onProviderDisabled(String provider)
        {
            
        }
        
        public void onProviderEnabled(String provider)
        {
            
        }
        
        public void onStatusChanged(String provider, int status, Bundle extras)
        {
            
        }
        
    }
    
    /**
     * One list row: a type tag plus the JSON it was built from. Only PLACE rows are created in
     * this activity.
     */
    private static class Place
    {
        static enum Type
        {
            INTERSECTION, ADDRESS, PLACE;
        }
        
        public Type mType;
        public JSONObject mPlace;
        
        public Place(Type type, JSONObject place)
        {
            mType = type;
            mPlace = place;
        }
    }
    
    /**
     * List adapter that renders Place rows, showing each venue's first category icon and its name.
     */
    private class PlacesAdapter extends ArrayAdapter<Place>
    {
        
        public PlacesAdapter()
        {
            super(ShareLocationActivity.this, R.layout.share_location_item, new ArrayList<Place>());
        }
        
        @Override
        public View getView(int position, View convertView, ViewGroup parent)
        {
            // A recycled row is reused as-is and only its icon and name are overwritten.
            View row = convertView;
            ShareLocationActivity activity = (ShareLocationActivity)getContext();
            
            if (row == null)
            {
                LayoutInflater vi = LayoutInflater.from(activity);
                row = vi.inflate(R.layout.share_location_item, null);
            }
            
            try
            {
                Place place = getItem(position);
                JSONObject j = place.mPlace;
                
                ImageView icon = (ImageView)row.findViewById(R.id.shareLocationItem_icon);
                TextView name = (TextView)row.findViewById(R.id.shareLocationItem_name);
                
                switch (place.mType)
                {
                    case PLACE:
                        JSONArray jCategories = j.getJSONArray("categories");
                        
                        // A venue with no categories gets the placeholder drawable; otherwise the
                        // first category's icon URL is loaded through ImageUtil.
                        if (jCategories != null && jCategories.length() != 0)
                        {
                            JSONObject jCategory = jCategories.getJSONObject(0);
                            String iconUrl = jCategory.getString("icon");
                            ImageUtil.loadImage(icon, iconUrl);
                        }
                        else
                        {
                            icon.setImageResource(R.drawable.foursquare_none);
                        }
                        
                        name.setText(j.getString("name"));
                        break;
                }
            }
            catch (Exception e)
            {
                Logger.loc.error(e);
            }
            
            return row;
        }
    }
    
    /**
     * Reverse-geocodes one fix off the main thread and hands the result to onGeocoderResponse on
     * the main thread.
     */
    private class GeoCoderTask extends AsyncTask<Void, Void, ServerResponse>
    {
        Location mLocation;
        
        public GeoCoderTask(Location location)
        {
            mLocation = location;
        }
        
        @Override
        protected ServerResponse doInBackground(Void... inputs)
        {
            ServerResponse rvalue;
            
            if (mLocation == null)
            {
                rvalue = new ServerResponse(new Exception(LOCATION_UNAVAILABLE));
            }
            else
            {
                try
                {
                    // Asks for at most one address, and only its first line is used.
                    List<Address> addresses = gGeocoder.getFromLocation(
                        mLocation.getLatitude(), mLocation.getLongitude(), 1);
                    
                    if (addresses != null && addresses.size() > 0)
                    {
                        Address a = addresses.get(0);
                        
                        // getMaxAddressLineIndex returns -1 when the address has no lines, which
                        // is treated the same as no address.
                        if (a.getMaxAddressLineIndex() >= 0)
                        {
                            rvalue = new ServerResponse(a.getAddressLine(0));
                        }
                        else
                        {
                            rvalue = null; // no address found
                        }
                    }
                    else
                    {
                        rvalue = null; // no address found
                    }
                }
                catch (Throwable t)
                {
                    // Geocoder failures, such as an I/O error, travel back as a throwable response
                    // instead of escaping the task.
                    rvalue = new ServerResponse(t);
                }
            }
            
            return rvalue;
        }
        
        @Override
        protected void onPostExecute(ServerResponse response)
        {
            onGeocoderResponse(response);
        }
    }
    
    /**
     * Runs the venue search for one fix off the main thread and returns the raw response body, or
     * the failure, to onFourSquareResponse.
     */
    private class FourSquareTask extends AsyncTask<Void, Void, ServerResponse>
    {
        private final Location mLocation;
        
        public FourSquareTask(Location location)
        {
            mLocation = location;
        }
        
        @Override
        protected ServerResponse doInBackground(Void... inputs)
        {
            ServerResponse rvalue;
            
            if (mLocation == null)
            {
                rvalue = new ServerResponse(new Exception(LOCATION_UNAVAILABLE));
            }
            else
            {
                // The fix goes in as "lat,lng". For example, latitude 40.5 and longitude -73.9
                // give "ll=40.5,-73.9".
                String sUrl =
                    URL_VENUES + "/v2/venues/search?" +
                        "ll=" + mLocation.getLatitude() + "," + mLocation.getLongitude() +
                        "&v=20110728";
                
                Logger.fsquare.debug("url: %s", sUrl);
                
                // The client parameters are appended after the debug log, so the logged URL does
                // not contain them.
                sUrl += "&client_id=YOUR_CLIENT_ID" +
                        "&client_secret=YOUR_CLIENT_SECRET";
                
                ByteArrayOutputStream baos = new ByteArrayOutputStream(1024);
                HttpClient httpClient = null;
                
                try
                {
                    httpClient = Services.getAndroidHttpClient();
                    
                    HttpGet get = new HttpGet(sUrl);
                    
                    HttpResponse response = httpClient.execute(get);
                    
                    HttpEntity entity = response.getEntity();
                    
                    // A response without an entity yields an empty byte array. JSON parsing of
                    // that then fails and is logged in onFourSquareResponse.
                    if (entity != null)
                    {
                        entity.writeTo(baos);
                    }
                    
                    rvalue = new ServerResponse(baos.toByteArray());
                }
                catch (Throwable t)
                {
                    rvalue = new ServerResponse(t);
                }
                finally
                {
                    try
                    {
                        // The connection manager is shut down only for clients that are not an
                        // AndroidHttpClient; cleanup errors are swallowed so they cannot replace
                        // rvalue.
                        if (httpClient != null && !(httpClient instanceof AndroidHttpClient))
                        {
                            httpClient.getConnectionManager().shutdown();
                        }
                        
                        if (baos != null)
                        {
                            baos.close();
                        }
                    }
                    catch (Exception e)
                    {
                        // ignore
                    }
                }
            }
            
            return rvalue;
        }
        
        @Override
        protected void onPostExecute(ServerResponse response)
        {
            onFourSquareResponse(response);
        }
        
    }
    
    /**
     * Timeout fired on the Timer's thread. It unregisters the listeners there, then moves the rest
     * to the main thread through mHandler.
     */
    private class LocationNotFoundTask extends TimerTask
    {
        
        public void run()
        {
            ShareLocationActivity activity = ShareLocationActivity.this;
            LocationManager locationManager = (LocationManager)activity.getSystemService(
                Context.LOCATION_SERVICE);
            
            LocationListener l;
            
            l = activity.getGpsListener();
            
            if (l != null)
            {
                locationManager.removeUpdates(l);
            }
            
            l = activity.getNetworkListener();
            
            if (l != null)
            {
                locationManager.removeUpdates(l);
            }
            
            Logger.loc.warn("Location timer expired");
            
            // The fix is cleared on the main thread, and only if no fix or newer lookup has
            // replaced this timeout in the meantime.
            final LocationNotFoundTask task = this;
            // calls a lot of GUI activity, so serialize on GUI thread
            mHandler.post(new Runnable()
            {
                public void run()
                {
                    // The token check drops this timeout if a fix, a pause or a newer lookup
                    // replaced mLocationNotFoundTask after the timer fired.
                    if (mLocationNotFoundTask == task)
                    {
                        mLocationNotFoundTask = null;
                        setCurrentLocation(null);
                        mLocationNotFoundRunnable.run();
                    }
                }
            });
        }
        
    }
    
    /**
     * Runs on the main thread after a timeout or when no provider is enabled. It either retries
     * with the backup provider or shows a dialog whose OK button closes the activity.
     */
    private class LocationNotFoundRunnable implements Runnable
    {
        public void run()
        {
            final ShareLocationActivity activity = ShareLocationActivity.this;
            activity.stopInProgress();
            
            // A non-NONE backup starts a second lookup; getCurrentLocation resets the backup to
            // NONE, so at most one retry happens per request.
            if (!mBackupLocationType.equals(LocationType.NONE))
            {
                Logger.loc.debug("Attempting to find location with backup type");
                activity.getCurrentLocation(mBackupLocationType);
            }
            else
            {
                App app = App.getInstance();
                AlertDialog alertDialog = new AlertDialog.Builder(activity).create();
                
                alertDialog.setTitle(app.getString(R.string.error));
                // The message depends on App.hasLocationReporting(): location unavailable when
                // reporting is supported, unsupported reporting otherwise.
                alertDialog.setMessage(App.hasLocationReporting() ?
                    app.getString(R.string.error_location_unavailable) :
                        app.getString(R.string.error_location_reporting_unsupported));
                
                alertDialog.setButton(DialogInterface.BUTTON3, "OK",
                    new DialogInterface.OnClickListener()
                    {
                        public void onClick(DialogInterface dialog, int which)
                        {
                            activity.finish();
                        }
                    });
                
                alertDialog.show();
            }
        }
    }
}
