// Stand-in for Google Maps v1 (com.google.android.maps.MapView), a maps-rendering service that
// can't be had here: keeps the centre, span and overlays the app sets, and draws no map tiles.
package com.google.android.maps;

import android.content.Context;
import android.graphics.Point;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import java.util.ArrayList;
import java.util.List;

public class MapView extends FrameLayout {

	private final List<Overlay> mOverlays = new ArrayList<Overlay>();
	private final MapController mController = new MapController(this);
	private GeoPoint mCenter = new GeoPoint(0, 0);
	// The span shown, in microdegrees; starts at the whole world.
	private int mLatSpanE6 = 180000000;
	private int mLonSpanE6 = 360000000;

	public MapView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public MapView(Context context, String apiKey) {
		super(context);
	}

	public MapController getController() {
		return mController;
	}

	public List<Overlay> getOverlays() {
		return mOverlays;
	}

	public GeoPoint getMapCenter() {
		return mCenter;
	}

	public int getLatitudeSpan() {
		return mLatSpanE6;
	}

	public int getLongitudeSpan() {
		return mLonSpanE6;
	}

	public Projection getProjection() {
		return new Projection() {
			@Override
			public Point toPixels(GeoPoint geoPoint, Point out) {
				Point p = (out != null ? out : new Point());
				int lonSpan = Math.max(1, mLonSpanE6);
				int latSpan = Math.max(1, mLatSpanE6);
				p.x = (int) (getWidth() / 2 + (long) (geoPoint.getLongitudeE6() - mCenter.getLongitudeE6()) * getWidth() / lonSpan);
				p.y = (int) (getHeight() / 2 - (long) (geoPoint.getLatitudeE6() - mCenter.getLatitudeE6()) * getHeight() / latSpan);
				return p;
			}
		};
	}

	void moveTo(GeoPoint center) {
		mCenter = center;
		invalidate();
	}

	void setSpan(int latSpanE6, int lonSpanE6) {
		mLatSpanE6 = latSpanE6;
		mLonSpanE6 = lonSpanE6;
		invalidate();
	}
}
