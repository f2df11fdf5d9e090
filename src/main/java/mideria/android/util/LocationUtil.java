/*
 * Keeps a list of thread members' last known locations and draws them on a map. The two public
 * updateThreadMemberLocation overloads take the location from a message or an attachment and write
 * it into the matching member, adding a member if none matches. mapLocations turns each member's
 * Geolocation into microdegree GeoPoints, places one MapOverlays layer on the MapView and zooms to
 * fit them. For a single member drawn without a pin, getOverlayBitmap inflates a layout, sizes it
 * with populateOverlayLayout and renders it to a bitmap used as the marker. toGeolocation and
 * geoLocationToString convert Android fixes to Geolocation and Geolocation to display text.
 */
package mideria.android.util;

import android.app.Activity;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.location.Location;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dalmenix.bridl.user.DisplayAddress;
import com.dalmenix.bridl.user.Geolocation;
import com.dalmenix.bridl.user.LocationId;
import com.dalmenix.bridl.user.ThreadAttachment;
import com.dalmenix.bridl.user.ThreadMember;
import com.dalmenix.bridl.user.ThreadMessage;
import com.google.android.maps.GeoPoint;
import com.google.android.maps.MapController;
import com.google.android.maps.MapView;
import com.google.android.maps.Overlay;
import com.google.android.maps.OverlayItem;

import java.util.ArrayList;
import java.util.List;

import mideria.android.App;
import mideria.android.R;
import mideria.android.location.MapOverlays;

/*
 * LocationUtil.java
 */

public class LocationUtil {

    /**
     * Gets the location through MessageUtil and credits it to the message's sender.
     */
    public static void updateThreadMemberLocation(List<ThreadMember> threadMembers, 
        ThreadMessage mm) {
        Geolocation geo = MessageUtil.getMessageLocation(mm);
        updateThreadMemberLocation(threadMembers, mm.getSender(), geo);
    }

    /**
     * The location and the sender both come from the attachment.
     */
    public static void updateThreadMemberLocation(List<ThreadMember> threadMembers, ThreadAttachment ta) {
        Geolocation geo = ta.getLocation();
        updateThreadMemberLocation(threadMembers, ta.getSender(), geo);
    }

    /**
     * A null geo leaves the list untouched. Members match when the sender's address string equals
     * the member's address string; only the first match is updated, and duplicates after it keep
     * their old location. With no match a new member is appended, so the list must be mutable. The
     * sender, and each member checked before a match, must have a non-null address or the
     * comparison throws.
     */
    private static void updateThreadMemberLocation(List<ThreadMember> threadMembers, DisplayAddress da, Geolocation geo) {
        if (geo != null) {
            boolean found = false;
            for (ThreadMember tm : threadMembers) {
                if (da.getAddress().equals(tm.getAddress().getAddress())) {
                    // good, found it
                    found = true;
                    tm.setLocation(geo);
                    break;
                }
            }
            if (!found) {
                ThreadMember tmm = ThreadMember.init();
                tmm.setAddress(da);
                tmm.setLocation(geo);
                threadMembers.add(tmm);
            }
        }
    }

    /**
     * One entry with usePin false, so mapLocations draws it with the rendered member bitmap
     * instead of the pin.
     */
    public static void mapLocation(MapView mapView, DisplayAddress da, Geolocation geo) {
        ThreadMember tm = ThreadMember.init();
        tm.setLocation(geo);
        tm.setAddress(da);
        List<ThreadMember> threadMembers = new ArrayList<ThreadMember>(1);
        threadMembers.add(tm);
        mapLocations(mapView, threadMembers, false);
    }

    /**
     * Wraps a bare location, with no address set, in a one-entry list and maps it with the default
     * pin marker.
     */
    public static void mapLocation(MapView mapView, Geolocation geo, boolean usePin) {
        ThreadMember tm = ThreadMember.init();
        tm.setLocation(geo);
        List<ThreadMember> threadMembers = new ArrayList<ThreadMember>(1);
        threadMembers.add(tm);
        mapLocations(mapView, threadMembers, true);
    }

    /**
     * A null or empty list only recenters the map on a fixed point given in microdegrees; overlays
     * already on the map are left in place.
     */
    public static void mapLocations(MapView mapView, List<ThreadMember> threadMembers, boolean usePin) {
        if (threadMembers == null || threadMembers.size() == 0) {
            Logger.loc.info("no thread members with geo");
            MapController mapController = mapView.getController();
            mapController.setCenter(new GeoPoint(37401743, -122110659));
        } else {
            Logger.loc.info("%s thread members with geo", threadMembers.size());
            Activity activity = (Activity) mapView.getContext();
            // One MapOverlays layer holds every marker, with the shared location drawable as its
            // default.
            MapOverlays userLocations = new MapOverlays(activity, mapView, 
                AppCache.getInstance().getDrawable(R.drawable.location));
            // Bounds start at the opposite extremes so the first located member sets all four;
            // members whose location is null are skipped and leave them unchanged.
            int minLatitude = Integer.MAX_VALUE;
            int maxLatitude = Integer.MIN_VALUE;
            int minLongitude = Integer.MAX_VALUE;
            int maxLongitude = Integer.MIN_VALUE;
            for (ThreadMember tm : threadMembers) {
                Geolocation geo = tm.getLocation();
                if (geo != null) {
                    // Degrees become integer microdegrees, as GeoPoint expects; the cast
                    // truncates, e.g. 12.3456789 gives 12345678.
                    int lat = (int) (geo.getLatitude() * 1E6) + 0;
                    int lng = (int) (geo.getLongitude() * 1E6) + 0;
                    maxLatitude = Math.max(lat, maxLatitude);
                    minLatitude = Math.min(lat, minLatitude);
                    maxLongitude = Math.max(lng, maxLongitude);
                    minLongitude = Math.min(lng, minLongitude);
                    GeoPoint point = new GeoPoint(lat, lng);
    
                    OverlayItem overlay = new OverlayItem(point, "", "");
                    MapOverlays.OverlayInfo info;
                    // A null marker drawable selects the default pin; the size check counts every
                    // member, including those without a location.
                    if (threadMembers.size() > 1 || usePin) {
                        info = new MapOverlays.OverlayInfo(overlay, null, point, tm);
                    } else {
                        // Only a lone member without a pin gets a custom marker: the rendered
                        // bitmap, with bounds set to its intrinsic size.
                        Bitmap icon = getOverlayBitmap(activity, tm, threadMembers.size());
                        BitmapDrawable drawable = new BitmapDrawable(activity.getResources(), icon);
                        // use the rendered member bitmap as the marker of the overlay item
                        drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
                        overlay.setMarker(drawable);
                        info = new MapOverlays.OverlayInfo(overlay, drawable, point, tm);
                    }
                    userLocations.addOverlay(info);
                }
            }
    
            // Clearing first replaces any overlays from an earlier call, so only this layer is
            // shown.
            List<Overlay> mapOverlays = mapView.getOverlays();
            mapOverlays.clear();
            mapOverlays.add(userLocations);
    
            // set the map latitude and longitude to show the whole size
            MapController mapController = mapView.getController();
            // Each span gets a 25% margin and the center is the midpoint; e.g. latitudes 37000000
            // and 38000000 give a span of 1250000 and a center of 37500000. A single point gives
            // spans of 0.
            int latdelta = (maxLatitude - minLatitude);
            int longdelta = (maxLongitude - minLongitude);
            mapController.zoomToSpan(Math.abs((int) (latdelta * 1.25)), Math.abs((int) (longdelta * 1.25)));
            mapController.animateTo(new GeoPoint((maxLatitude + minLatitude) / 2, (maxLongitude + minLongitude) / 2));
        }
        // Runs in both branches so the map redraws with the new center or overlays.
        mapView.invalidate();
    }

    /**
     * The layout is inflated without a parent, so it is measured and laid out by hand at the exact
     * size from populateOverlayLayout before the drawing cache can render it to a bitmap.
     */
    private static Bitmap getOverlayBitmap(Activity activity, ThreadMember tm, int size) {
        Resources res = activity.getResources();
        LayoutInflater inflater = activity.getLayoutInflater();
        RelativeLayout overlay = (RelativeLayout) inflater.inflate(R.layout.location_overlay, null, false);

        // Determine whether to display the geolocation description or not
        // Only include the description if there is just one ThreadMember
        // AND the description string is not empty
        boolean showdetails = false;
        // getLocation is non-null here because mapLocations only renders members that have a
        // location.
        if (size == 1 && !Util.isEmpty(tm.getLocation().getDescription())) {
            showdetails = true;
        }
        // Only width and height are used; the x and y adjustments are ignored here.
        int[] layoutsizes = populateOverlayLayout(res, overlay, tm, showdetails);
        final int width = layoutsizes[0];
        final int height = layoutsizes[1];

        int widthSpec = View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY);
        int heightSpec = View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY);
        // A measure failure is only logged, and layout still proceeds at the same size.
        try {
            overlay.measure(widthSpec, heightSpec);
        } catch(Throwable t) {
            Logger.loc.error(t);
        }
        overlay.layout(0, 0, width, height);
        overlay.setDrawingCacheEnabled(true);
        return overlay.getDrawingCache();
    }

    /**
     * Copies accuracy, altitude, bearing as heading, coordinates and speed, uses message as the
     * description, and sets the location id only when one is given.
     */
    public static com.dalmenix.bridl.user.Geolocation toGeolocation(android.location.Location location, String message,
        LocationId id) {
        Geolocation geo = new Geolocation();
        geo.setAccuracy(location.getAccuracy());
        geo.setAltitude(location.getAltitude());
        geo.setHeading(location.getBearing());
        geo.setLatitude(location.getLatitude());
        geo.setLongitude(location.getLongitude());
        geo.setSpeed(location.getSpeed());
        geo.setDescription(message);
        if (id != null) {
            geo.setLocationId(id);
        }
        return geo;
    }

    /** Convert the Geolocation to a short readable string. */
    public static String geoLocationToString(Geolocation geo) {
        // A non-empty description wins; otherwise the coordinates are rounded to two decimals in
        // the default locale, e.g. 12.3456 and -1.987 become 12.35 and -1.99.
        String retVal = geo.getDescription();
        if (Util.isEmpty(retVal)) {
            String lat = String.format("%.2f", geo.getLatitude());
            String lng = String.format("%.2f", geo.getLongitude());
            retVal = App.getInstance().getString(R.string.location_geo, lat, lng);
        }
        return retVal;
    } // geoLocationToString()

    /**
     * Returns {width, height, xAdjustment, yAdjustment} in pixels. The width is the
     * icon-plus-padding size plus the widest text, capped at the maximum text width. Text wider
     * than that cap selects the wrapped height and y adjustment. With showText false the text
     * width is 0, giving the icon-only width and the unwrapped height.
     */
    public static int[] populateOverlayLayout(Resources res, View overlay, ThreadMember tm, boolean showText) {
        DisplayAddress da = tm.getAddress();
        ImageView imageView = (ImageView) overlay.findViewById(R.id.location_overlay_image);
        // A missing address or image URL falls back to the silhouette image.
        if (da != null && da.getImageUrl() != null) {
            ImageUtil.loadImage(imageView, da.getImageUrl());
        } else {
            ImageUtil.setImage(imageView, R.drawable.silhouette_person);
        }
        
        int textLength = 0;

        if (showText) {
            overlay.findViewById(R.id.location_overlay_text_layout).setVisibility(View.VISIBLE);
            TextView text = (TextView) overlay.findViewById(R.id.location_overlay_name);

            // da is dereferenced here, so a text overlay needs an address; the name is measured in
            // bold at the medium font size.
            String namestring = ContactUtil.addressToString(da.getAddress());
            text.setText(namestring);
            int tempLength = stringWidth(namestring,
                    (int) res.getDimension(R.dimen.font_medium),
                    true);
            if (tempLength > textLength) {
                textLength = tempLength;
            }

            text = (TextView) overlay.findViewById(R.id.location_overlay_desc);
            String desc = geoLocationToString(tm.getLocation());
            text.setText(desc);
            tempLength = stringWidth(desc,
                    (int) res.getDimension(R.dimen.font_medium),
                    false);
            if (tempLength > textLength) {
                textLength = tempLength;
            }

            text = (TextView) overlay.findViewById(R.id.location_overlay_date);
            String datestring = Util.getDate(tm.getLocation().getTimestamp());
            text.setText(datestring);
            // The date uses the smaller font size; after each measurement textLength keeps the
            // running maximum.
            tempLength = stringWidth(datestring,
                    (int) res.getDimension(R.dimen.font_smaller),
                    false);
            if (tempLength > textLength) {
                textLength = tempLength;
            }
        }

        // E.g. with a 200px cap, a 260px name gives the icon width plus 200, with the wrapped
        // height.
        final boolean textWrapped = textLength > (int) res.getDimension(R.dimen.map_overlay_max_text_width);

        final int width = (int) res.getDimension(R.dimen.map_overlay_icon_width_and_padding)
                + Math.min(textLength, (int) res.getDimension(R.dimen.map_overlay_max_text_width));
        
        final int height;
        if (textWrapped) {
            height = (int) res.getDimension(R.dimen.map_overlay_height_wrap);
        } else {
            height = (int) res.getDimension(R.dimen.map_overlay_height);
        }
        final int xAdjustment = (int) res.getDimension(R.dimen.map_overlay_x_adjustment);
        final int yAdjustment = (int) (textWrapped ? res.getDimension(R.dimen.map_overlay_y_adjustment_wrap)
                : res.getDimension(R.dimen.map_overlay_y_adjustment));

        return new int[] {width, height, xAdjustment, yAdjustment};
    } // populateOverlayLayout

    /**
     * Measures with a fresh Paint at the given size, bold when asked, and adds 10 pixels; a
     * measured 87.6 becomes 97.
     */
    private static int stringWidth(final String str, int textSize, boolean bold) {
        Paint tempPaint = new Paint();
        tempPaint.setTextSize(textSize);
        if (bold) {
            tempPaint.setTypeface(Typeface.create((String) null, Typeface.BOLD));
        }
        return 10 + (int) tempPaint.measureText(str);
    }

    private LocationUtil() {
    }
}
