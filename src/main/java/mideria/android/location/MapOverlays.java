/*
 * Holds one OverlayInfo per map marker. addOverlay appends an entry and calls populate(), after
 * which the map base class reads the markers back through size() and createItem(). With only one
 * marker, tapping it opens an external geo: viewer directly. With more, a tap centers the map on
 * that marker and then shows a details popup, which opens the viewer when clicked. The popup is
 * kept in mTooltip so the hosting activity can dismiss it.
 */
package mideria.android.location;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Point;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.view.Gravity;
import android.view.View;
import android.widget.PopupWindow;

import com.dalmenix.bridl.user.ThreadMember;
import com.google.android.maps.GeoPoint;
import com.google.android.maps.ItemizedOverlay;
import com.google.android.maps.MapController;
import com.google.android.maps.MapView;
import com.google.android.maps.OverlayItem;

import java.util.ArrayList;
import java.util.Locale;

import mideria.android.R;
import mideria.android.util.LocationUtil;
import mideria.android.util.Logger;

public class MapOverlays extends ItemizedOverlay<OverlayItem>
{
	/**
	 * The ThreadMember is what LocationActivity's ribbon compares to find a marker's index; the
	 * drawable is optional and falls back to the default marker.
	 */
	public static class OverlayInfo
	{	
		public OverlayItem mOverlayItem;
		public BitmapDrawable mDrawable;
		public GeoPoint mGeoPoint;
		public ThreadMember mThreadMember;
		
		public OverlayInfo(OverlayItem overlayItem, BitmapDrawable drawable, GeoPoint geoPoint, ThreadMember threadMember)
		{
			mOverlayItem = overlayItem; mDrawable = drawable; mGeoPoint = geoPoint; mThreadMember = threadMember;
		}
	}
	
	private final ArrayList<OverlayInfo> mOverlays = new ArrayList<OverlayInfo>();

	Activity mActivity;
	MapView mMapView;
	PopupWindow mTooltip;
	OverlayInfo mObscured;

	
	public MapOverlays(Activity activity, MapView mapView, Drawable defaultMarker)
	{
		// boundCenterBottom sets the marker's bounds so that its bottom center sits on the
		// geographic point.
		super(boundCenterBottom(defaultMarker));
		mActivity = activity;
		mMapView = mapView;
	}

	public synchronized void addOverlay(OverlayInfo overlayInfo)
	{
		mOverlays.add(overlayInfo);
		// populate() must follow every add so the base class reads the new size and items again.
		populate();
	}
	
	public OverlayInfo getInfoAtIndex(int index)
	{
		return mOverlays.get(index);
	}
	
	public PopupWindow getTooltip()
	{
		return mTooltip;
	}
	
	public void setTooltip(PopupWindow tooltip)
	{
		mTooltip = tooltip;
	}
	
	@Override
	public synchronized boolean onTap(final int index)
	{
		if(mOverlays.size() == 1)
			startGoogleMaps(mOverlays.get(index));
		else
		{
			final OverlayInfo info = mOverlays.get(index);
			final ThreadMember m = info.mThreadMember;
			Resources resources = mActivity.getResources();
			final View detailOverlay = mActivity.getLayoutInflater().inflate(R.layout.location_overlay, null);
			detailOverlay.setOnClickListener(new View.OnClickListener()
			{
				@Override
				public void onClick(View v)
				{
					startGoogleMaps(info);
				}
			});
			
			// The returned array holds the popup width, height, x adjustment and y adjustment, in
			// that order.
			int[] layoutDimensions = LocationUtil.populateOverlayLayout(resources, detailOverlay, m, true);
			final int width = layoutDimensions[0]; final int height = layoutDimensions[1];
			final int xAdjust = layoutDimensions[2]; final int yAdjust = layoutDimensions[3];
			MapController mapController = mMapView.getController();
			// The popup is shown only after the animation finishes, so the map center is the
			// tapped point. It is centered horizontally on that point: with width 200, center x
			// 240 and xAdjust 0, its left edge is at 140.
			mapController.animateTo(info.mGeoPoint, new Runnable()
			{
				@SuppressWarnings("deprecation")
				@Override
				public void run()
				{
					GeoPoint loc = mMapView.getMapCenter();
					Point pos = mMapView.getProjection().toPixels(loc, null);
					mTooltip = new PopupWindow(detailOverlay, width, height, true);
					mTooltip.setBackgroundDrawable(new BitmapDrawable());
					mTooltip.showAtLocation(mMapView, Gravity.NO_GRAVITY, pos.x - width/2 + xAdjust, pos.y + yAdjust);
				}
			});
		}
		return true;
	}
	
	@Override
	protected synchronized OverlayItem createItem(int i)
	{
		OverlayInfo item = mOverlays.get(i);
		// The stored drawable's bounds are set in place; the stored OverlayItem itself is
		// returned.
		if(item.mDrawable != null) boundCenterBottom(item.mDrawable);
		return item.mOverlayItem;
	}

	@Override
	public synchronized int size()
	{
		return mOverlays.size();
	}

	private void startGoogleMaps(OverlayInfo item)
	{
		try
		{
			if(mTooltip != null) mTooltip.dismiss();
			// Locale.US keeps a dot as the decimal separator, and the E6 integers are scaled down,
			// so a latitude of 37422000 becomes 37.422000.
			String url = String.format(Locale.US, "geo:%f,%f",
					item.mGeoPoint.getLatitudeE6() / 1E6, item.mGeoPoint.getLongitudeE6() / 1E6);
			Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
			mActivity.startActivity(intent);
		}
		catch(Throwable t)
		{
			Logger.loc.error(t);
		}
	}
}
