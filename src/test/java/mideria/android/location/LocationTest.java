/*
 * Exercises location sharing under Robolectric. Before each test a backend with two accounts and a
 * local venue server are started, ShareLocationActivity's venue URL is pointed at that server, the
 * shared TempMessage is cleared, and the device is given location providers and a geocoder answer.
 * Tests drive ShareLocationActivity with a simulated fix, read the chosen place back from
 * TempMessage, send it with SendMessageTask and open LocationActivityGroup to check the map. Other
 * tests cover pausing, refresh, location turned off and removal from the WatchReceiver listeners.
 */
package mideria.android.location;

import static mideria.android.Host.runUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationManager;
import android.widget.ListView;
import android.widget.TextView;

import com.dalmenix.bridl.user.AddressType;
import com.dalmenix.bridl.user.Geolocation;
import com.dalmenix.bridl.user.LocationServiceProvider;
import com.dalmenix.bridl.user.NewMessageResult;
import com.google.android.maps.GeoPoint;
import com.google.android.maps.MapView;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Locale;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowProcess;

import backend.BackendServer;
import foursquare.VenueServer;
import mideria.android.AppTestRunner;
import mideria.android.Constants;
import mideria.android.Host;
import mideria.android.R;
import mideria.android.ServerResponse;
import mideria.android.contact.Participant;
import mideria.android.service.WatchReceiver;
import mideria.android.task.SendMessageTask;
import mideria.android.util.TempMessage;

/**
 * Sharing a location as a new user meets it: the device's fix (LocationManager, Geocoder),
 * the venues near it from the venue search stand-in, sending the chosen place, and the map of a
 * shared location, against the backend stand-in on 127.0.0.1.
 */
@RunWith(AppTestRunner.class)
public class LocationTest {

    /**
     * The simulated fix. Corner Cafe lies 0.0001 degrees of latitude and 0.0005 of longitude from
     * it, while Harbour Pier is about 0.37 degrees north, so Corner Cafe is the nearest.
     */
    private static final double LAT = 37.4420, LNG = -122.1425;

    private BackendServer mBackend;
    private VenueServer mVenues;

    @Before
    public void startServersAndLogIn() throws Exception {
        // The first account is the one the app signs in as below; the second is the recipient the
        // tests send to.
        mBackend = Host.startBackend("pat@example.com:pw-123456:Pat:Doe", "sam@example.com:pw-654321:Sam:Roe");
        mVenues = new VenueServer(0);
        // One venue far from the fix and one right beside it, so nearest-first order can be
        // checked.
        mVenues.addVenue("v-far", "Harbour Pier", 37.8080, -122.4177);
        mVenues.addVenue("v-cafe", "Corner Cafe", 37.4419, -122.1430);
        // URL_VENUES is a static field, so every ShareLocationActivity in the run looks venues up
        // on the local server.
        ShareLocationActivity.URL_VENUES = mVenues.baseUrl();
        // TempMessage.INSTANCE is shared static state that the tests write into (location,
        // participants, threadId). Clearing it keeps one test's values out of the next.
        TempMessage.INSTANCE.clear();
        Host.signIn("pat@example.com", "pw-123456");

        // the device: a process id, Google's maps library, location on, a geocoder that knows the street
        ShadowProcess.setPid(4242);
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager())
                .addSystemSharedLibraryName("com.google.android.maps");
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager())
                .setSystemFeature(PackageManager.FEATURE_LOCATION, true);
        shadowOf(locationManager()).setLocationEnabled(true);
        shadowOf(locationManager()).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        shadowOf(locationManager()).setProviderEnabled(LocationManager.NETWORK_PROVIDER, true);
        // gGeocoder is a private static field, read by reflection with get(null). Its shadow is
        // told to answer reverse lookups with one address whose first line is "1 Main St", the
        // header text the tests expect.
        Field geocoder = ShareLocationActivity.class.getDeclaredField("gGeocoder");
        geocoder.setAccessible(true);
        Address street = new Address(Locale.US);
        street.setAddressLine(0, "1 Main St");
        shadowOf((Geocoder) geocoder.get(null)).setFromLocation(Collections.singletonList(street));
    }

    @After
    public void stopServers() throws Exception {
        mVenues.stop();
        mBackend.stop();
    }

    /**
     * The device's fix lists the venues near it, nearest first, under its street address;
     * the chosen venue is sent, and the message's location shows on the map with its marker.
     */
    @Test
    public void aNearbyVenueIsSentAndShownOnTheMap() throws Exception {
        ShareLocationActivity share = Robolectric.buildActivity(ShareLocationActivity.class).setup().visible().get();
        // simulateLocation hands the fix to the LocationManager's listeners; the activity must
        // then geocode it and look up the venues near it.
        shadowOf(locationManager()).simulateLocation(fix());
        ListView list = (ListView) share.findViewById(R.id.list);
        TextView header = (TextView) share.findViewById(R.id.list_header);
        // Waits until both venues are listed and the header shows the geocoded street. The 20
        // seconds covers the round trip to the venue server.
        assertTrue(runUntil(() -> list.getAdapter().getCount() == 2 && "1 Main St".equals(header.getText().toString()), 20000));
        // GeoPoint takes integer microdegrees, so LAT 37.4420 becomes about 37442000 and LNG about
        // -122142500; the map must be centred on the fix.
        assertEquals(new GeoPoint((int) (LAT * 1E6), (int) (LNG * 1E6)), ((MapView) share.findViewById(R.id.map)).getMapCenter());

        // Position 0 is the nearest venue, Corner Cafe. Picking it finishes the screen with
        // RESULT_OK and leaves the choice in TempMessage.
        list.performItemClick(null, 0, 0);
        assertTrue(share.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(share).getResultCode());
        Geolocation picked = TempMessage.INSTANCE.location;
        assertEquals("Corner Cafe", picked.getDescription());
        // The provider and id come from the venue server's record, "v-cafe".
        assertEquals(LocationServiceProvider.FOURSQUARE, picked.getLocationId().getProvider());
        assertEquals("v-cafe", picked.getLocationId().getId());

        TempMessage.INSTANCE.participants = new ArrayList<Participant>(Collections.singletonList(new Participant(
                com.dalmenix.bridl.user.Address.init().setType(AddressType.EMAIL).setId("sam@example.com"))));
        // A one-element array lets the lambda store the callback's ServerResponse. A non-null
        // entry marks completion, and a null mThrowable marks success.
        ServerResponse[] sent = new ServerResponse[1];
        new SendMessageTask(r -> sent[0] = r, TempMessage.INSTANCE).execute();
        assertTrue(runUntil(() -> sent[0] != null, 20000));
        assertEquals(null, sent[0].mThrowable);
        NewMessageResult result = (NewMessageResult) sent[0].mResponse;
        Geolocation shared = result.getMessage().getAction().getNewLocation().getLocation();
        assertEquals("Corner Cafe", shared.getDescription());

        // The group gets the thread id and the sent message, and its child activity registered as
        // "map" draws that message's location.
        LocationActivityGroup group = Robolectric.buildActivity(LocationActivityGroup.class, new Intent()
                .putExtra(Constants.EXTRA_THREAD_ID, result.getMessage().getThreadId())
                .putExtra(Constants.EXTRA_MESSAGE, result.getMessage())).setup().visible().get();
        LocationActivity location = (LocationActivity) group.getLocalActivityManager().getActivity("map");
        MapView map = (MapView) location.findViewById(R.id.map);
        GeoPoint venue = new GeoPoint((int) (37.4419 * 1E6), (int) (-122.1430 * 1E6));
        assertEquals(venue, map.getMapCenter());
        // The first overlay holds exactly one item, at the venue's point, with a marker.
        MapOverlays overlays = (MapOverlays) map.getOverlays().get(0);
        assertEquals(1, overlays.size());
        assertEquals(venue, overlays.getItem(0).getPoint());
        assertTrue(overlays.getItem(0).getMarker() != null);

        // the thread's "show locations" (PostActivity.showLocations) maps the locations shared in it
        assertEquals(venue, threadMap(result.getMessage().getThreadId()).getItem(0).getPoint());

        // Pat shares a second place in the thread later: its map shows Pat at that one
        TempMessage.INSTANCE.threadId = result.getMessage().getThreadId();
        // This second send goes into the existing thread because threadId is set; the location
        // carries only a description and coordinates, with no venue id.
        TempMessage.INSTANCE.location = Geolocation.init().setDescription("Harbour Pier").setLatitude(37.8080).setLongitude(-122.4177);
        // Cleared so the wait below sees the second send's response, not the first.
        sent[0] = null;
        new SendMessageTask(r -> sent[0] = r, TempMessage.INSTANCE).execute();
        assertTrue(runUntil(() -> sent[0] != null, 20000));
        assertEquals(null, sent[0].mThrowable);
        MapOverlays later = threadMap(result.getMessage().getThreadId());
        // The thread map still has one item, now at the later place (about 37808000 and -122417700
        // microdegrees), so the earlier place is no longer shown.
        assertEquals(1, later.size());
        assertEquals(new GeoPoint((int) (37.8080 * 1E6), (int) (-122.4177 * 1E6)), later.getItem(0).getPoint());
    }

    /** The thread's "show locations" map (PostActivity.showLocations), once its members' places are in. */
    private static MapOverlays threadMap(String threadId) throws Exception {
        // Built with only the thread id and no message, so the map loads the thread's locations
        // with a task. The wait covers that task and the first overlay appearing.
        LocationActivity all = (LocationActivity) Robolectric.buildActivity(LocationActivityGroup.class, new Intent()
                .putExtra(Constants.EXTRA_THREAD_ID, threadId)).setup().visible().get()
                .getLocalActivityManager().getActivity("map");
        MapView allMap = (MapView) all.findViewById(R.id.map);
        assertTrue(runUntil(() -> !all.isTaskRunning() && !allMap.getOverlays().isEmpty(), 20000));
        return (MapOverlays) allMap.getOverlays().get(0);
    }

    /** Leaving a thread's map of member locations (the home key): the map no longer hears of new messages. */
    @Test
    public void aThreadsMapLeftNoLongerHearsOfNewMessages() throws Exception {
        // The first send creates a thread with a location, so the thread's map has something to
        // load.
        TempMessage.INSTANCE.participants = new ArrayList<Participant>(Collections.singletonList(new Participant(
                com.dalmenix.bridl.user.Address.init().setType(AddressType.EMAIL).setId("sam@example.com"))));
        TempMessage.INSTANCE.location = Geolocation.init().setDescription("Harbour Pier").setLatitude(37.8080).setLongitude(-122.4177);
        ServerResponse[] sent = new ServerResponse[1];
        new SendMessageTask(r -> sent[0] = r, TempMessage.INSTANCE).execute();
        assertTrue(runUntil(() -> sent[0] != null, 20000));
        org.robolectric.android.controller.ActivityController<LocationActivityGroup> screen =
                Robolectric.buildActivity(LocationActivityGroup.class, new Intent().putExtra(Constants.EXTRA_THREAD_ID,
                        ((NewMessageResult) sent[0].mResponse).getMessage().getThreadId())).setup().visible();
        LocationActivity map = (LocationActivity) screen.get().getLocalActivityManager().getActivity("map");
        assertTrue(runUntil(() -> !map.isTaskRunning(), 20000));
        // Pausing stands for the home key. After it, the map activity must be gone from
        // WatchReceiver's mOnMessageNew list, which is read by reflection through Host.field.
        screen.pause();
        assertFalse(((java.util.List<?>) Host.field(WatchReceiver.getInstance(), "mOnMessageNew")).contains(map));
    }

    /** "Add location" on the device's fix: the typed place name is shared at that fix. */
    @Test
    public void aTypedPlaceIsAddedAtTheDevicesFix() throws Exception {
        ShareLocationActivity share = Robolectric.buildActivity(ShareLocationActivity.class).setup().get();
        shadowOf(locationManager()).simulateLocation(fix());
        // Polls until the activity holds the fix, before addLocation is called.
        assertTrue(runUntil(() -> share.getLastLocation() != null, 20000));

        share.addLocation(null);
        // addLocation starts AddLocationActivity for a result. Robolectric does not launch it, so
        // the started intent is taken from the shadow and the activity is built from it.
        ShadowActivity.IntentForResult toAdd = shadowOf(share).getNextStartedActivityForResult();
        AddLocationActivity add = Robolectric.buildActivity(AddLocationActivity.class, toAdd.intent).setup().get();
        // The add screen's own overlay marks the fix passed in the intent.
        MapOverlays own = (MapOverlays) ((MapView) add.findViewById(R.id.map)).getOverlays().get(0);
        assertEquals(new GeoPoint((int) (LAT * 1E6), (int) (LNG * 1E6)), own.getItem(0).getPoint());
        ((TextView) add.findViewById(R.id.location_text)).setText("Pat's garden");
        add.addLocation(null);
        assertEquals(Activity.RESULT_OK, shadowOf(add).getResultCode());

        // The add screen's result intent is handed back to the share screen as its activity
        // result. The share screen then finishes, storing the typed name at the fix's coordinates,
        // compared within 1e-9.
        shadowOf(share).receiveResult(toAdd.intent, Activity.RESULT_OK, shadowOf(add).getResultIntent());
        assertTrue(share.isFinishing());
        Geolocation picked = TempMessage.INSTANCE.location;
        assertEquals("Pat's garden", picked.getDescription());
        assertEquals(LAT, picked.getLatitude(), 1e-9);
        assertEquals(LNG, picked.getLongitude(), 1e-9);
    }

    /** Leaving the screen before the fix came (the home key) and coming back: the fix still lists the venues. */
    @Test
    public void aLookupLeftBeforeTheFixGoesOnOnReturn() throws Exception {
        org.robolectric.android.controller.ActivityController<ShareLocationActivity> screen =
                Robolectric.buildActivity(ShareLocationActivity.class).setup().visible();
        ShareLocationActivity share = screen.get();
        // Goes through pause, stop, restart, start and resume before any fix arrives, as leaving
        // with the home key and coming back does. The later fix must still bring the header and
        // both venues.
        screen.pause().stop().restart().start().resume();
        shadowOf(locationManager()).simulateLocation(fix());
        ListView list = (ListView) share.findViewById(R.id.list);
        TextView header = (TextView) share.findViewById(R.id.list_header);
        assertTrue(runUntil(() -> list.getAdapter().getCount() == 2 && "1 Main St".equals(header.getText().toString()), 20000));
    }

    /** Refresh while the fix is awaited: the fix lists each nearby venue once. */
    @Test
    public void aRefreshWhileWaitingForTheFixListsEachVenueOnce() throws Exception {
        ShareLocationActivity share = Robolectric.buildActivity(ShareLocationActivity.class).setup().visible().get();
        ((mideria.android.view.TitleBar) share.findViewById(R.id.title_bar)).getActionButton().performClick();
        shadowOf(locationManager()).simulateLocation(fix());
        ListView list = (ListView) share.findViewById(R.id.list);
        assertTrue(runUntil(() -> list.getAdapter().getCount() >= 2, 20000));
        // The result of this second wait is ignored; it gives a duplicate lookup up to 3 seconds
        // to add rows. The count must still be exactly 2, one per venue.
        runUntil(() -> list.getAdapter().getCount() > 2, 3000); // time for a second lookup's venues
        assertEquals(2, list.getAdapter().getCount());
    }

    /** With location turned off the screen says the location is unavailable, and OK leaves it. */
    @Test
    public void withLocationOffTheScreenSaysSoAndCloses() throws Exception {
        // With both providers off, the screen shows an alert as soon as it is created.
        shadowOf(locationManager()).setProviderEnabled(LocationManager.GPS_PROVIDER, false);
        shadowOf(locationManager()).setProviderEnabled(LocationManager.NETWORK_PROVIDER, false);
        ShareLocationActivity share = Robolectric.buildActivity(ShareLocationActivity.class).setup().get();

        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(share.getString(R.string.error_location_unavailable), shadowOf(dialog).getMessage().toString());
        // The neutral button closes the dialog, and the screen finishes without storing a
        // location.
        dialog.getButton(DialogInterface.BUTTON_NEUTRAL).performClick();
        assertTrue(runUntil(share::isFinishing, 2000));
        assertEquals(null, TempMessage.INSTANCE.location);
    }

    /**
     * A GPS fix at LAT and LNG with 8 metres of accuracy, stamped with the current time.
     */
    private static Location fix() {
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(LAT);
        fix.setLongitude(LNG);
        fix.setAccuracy(8);
        fix.setTime(System.currentTimeMillis());
        return fix;
    }

    private static LocationManager locationManager() {
        // The application's LocationManager; setup and the tests reach its shadow through this
        // lookup.
        return (LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE);
    }
}
