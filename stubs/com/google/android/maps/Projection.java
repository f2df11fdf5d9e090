// Stand-in for Google Maps v1 (com.google.android.maps.Projection): turns a point on the map into
// screen pixels of its MapView, here by a flat projection of the view's current span.
package com.google.android.maps;

import android.graphics.Point;

public interface Projection {

	/** The pixel of the MapView at which geoPoint lies; written into out when it is not null. */
	Point toPixels(GeoPoint geoPoint, Point out);
}
