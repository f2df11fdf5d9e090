// Stand-in for Google Maps v1 (com.google.android.maps.ItemizedOverlay), a maps-rendering service
// that can't be had here: an overlay of markers that a subclass hands out by index.
package com.google.android.maps;

import android.graphics.drawable.Drawable;

import java.util.ArrayList;
import java.util.List;

public abstract class ItemizedOverlay<Item extends OverlayItem> extends Overlay {

	private final Drawable mDefaultMarker;
	private final List<Item> mItems = new ArrayList<Item>();

	public ItemizedOverlay(Drawable defaultMarker) {
		mDefaultMarker = defaultMarker;
	}

	/** Sets the marker's bounds so that its bottom centre sits on the point. */
	protected static Drawable boundCenterBottom(Drawable marker) {
		if (marker != null) {
			int width = marker.getIntrinsicWidth();
			int height = marker.getIntrinsicHeight();
			marker.setBounds(-width / 2, -height, width - width / 2, 0);
		}
		return marker;
	}

	protected abstract Item createItem(int i);

	public abstract int size();

	/** Reads size() and createItem(i) again; call after the items change. */
	protected final void populate() {
		mItems.clear();
		for (int i = 0; i < size(); i++) {
			mItems.add(createItem(i));
		}
	}

	public Item getItem(int position) {
		return mItems.get(position);
	}

	public Drawable getDefaultMarker() {
		return mDefaultMarker;
	}

	/** A tap on the item at index; true when handled. */
	protected boolean onTap(int index) {
		return false;
	}
}
