// Stand-in for Google Maps v1 (com.google.android.maps.OverlayItem): one marker of an
// ItemizedOverlay, with the members the app calls.
package com.google.android.maps;

import android.graphics.drawable.Drawable;

public class OverlayItem {

	private final GeoPoint mPoint;
	private final String mTitle;
	private final String mSnippet;
	private Drawable mMarker;

	public OverlayItem(GeoPoint point, String title, String snippet) {
		mPoint = point;
		mTitle = title;
		mSnippet = snippet;
	}

	public GeoPoint getPoint() {
		return mPoint;
	}

	public String getTitle() {
		return mTitle;
	}

	public String getSnippet() {
		return mSnippet;
	}

	/** The item's own marker; null means the overlay's default marker. */
	public void setMarker(Drawable marker) {
		mMarker = marker;
	}

	public Drawable getMarker() {
		return mMarker;
	}
}
