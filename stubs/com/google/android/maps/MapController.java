// Stand-in for Google Maps v1 (com.google.android.maps.MapController), a maps-rendering service
// that can't be had here: moves the centre and span of its MapView, with no animation.
package com.google.android.maps;

public class MapController {

	private final MapView mMapView;

	MapController(MapView mapView) {
		mMapView = mapView;
	}

	public void setCenter(GeoPoint point) {
		mMapView.moveTo(point);
	}

	public void animateTo(GeoPoint point) {
		animateTo(point, null);
	}

	/** Moves at once, then runs onDone on the view's thread, as when an animation ends. */
	public void animateTo(GeoPoint point, Runnable onDone) {
		mMapView.moveTo(point);
		if (onDone != null) {
			mMapView.post(onDone);
		}
	}

	public void zoomToSpan(int latSpanE6, int lonSpanE6) {
		mMapView.setSpan(latSpanE6, lonSpanE6);
	}
}
