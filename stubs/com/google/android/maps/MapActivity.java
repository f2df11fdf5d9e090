// Stand-in for Google Maps v1 (com.google.android.maps.MapActivity), a maps-rendering service
// that can't be had here: the Activity that hosts a MapView.
package com.google.android.maps;

import android.app.Activity;

public abstract class MapActivity extends Activity {

	/** Whether the map shows a route; each map screen answers. */
	protected abstract boolean isRouteDisplayed();
}
