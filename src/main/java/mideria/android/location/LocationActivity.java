/*
 * Maps locations for a message thread in one of three ways: the single location attached to a
 * message, one contact's location, or the locations of all thread members. initializeState and
 * storeState keep the thread id, message, location and contact across restarts, and myResume
 * chooses the view from them. The all-members view requests thread attachments through a
 * GetThreadAttachmentsTask and also listens for new messages through WatchReceiver. Both sources
 * fold updates into mGeoMembers, redraw the map, and rebuild a thumbnail ribbon once more than one
 * member is known. Tooltips opened by MapOverlays are dismissed on pause and on configuration
 * change.
 */
package mideria.android.location;

import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;

import com.dalmenix.bridl.user.DisplayAddress;
import com.dalmenix.bridl.user.Geolocation;
import com.dalmenix.bridl.user.GetThreadAttachmentsResponse;
import com.dalmenix.bridl.user.MessageNewEvent;
import com.dalmenix.bridl.user.NewPollAction;
import com.dalmenix.bridl.user.ShareLocationAction;
import com.dalmenix.bridl.user.SharePhotoAction;
import com.dalmenix.bridl.user.ThreadAction;
import com.dalmenix.bridl.user.ThreadAttachment;
import com.dalmenix.bridl.user.ThreadMember;
import com.dalmenix.bridl.user.ThreadMessage;
import com.google.android.maps.MapView;
import com.google.android.maps.Overlay;

import java.util.ArrayList;
import java.util.List;

import mideria.android.Constants;
import mideria.android.R;
import mideria.android.ServerResponse;
import mideria.android.activity.BaseMapActivity;
import mideria.android.service.WatchReceiver;
import mideria.android.task.GetThreadAttachmentsTask;
import mideria.android.util.ErrorUtil;
import mideria.android.util.ImageUtil;
import mideria.android.util.LocationUtil;
import mideria.android.util.Logger;
import mideria.android.util.Util;
import mideria.android.view.RoundedImageView;
import mideria.android.view.TitleBar;

public class LocationActivity extends BaseMapActivity implements WatchReceiver.OnMessageNew,
		GetThreadAttachmentsTask.OnGetThreadAttachmentsResponse
{
	/**
	 * Filters incoming message events in onMessageNew and identifies the thread whose attachments
	 * are requested.
	 */
	private String mThreadId;
	private ThreadMessage mThreadMessage;
	private Geolocation mGeolocation;
	private DisplayAddress mDisplayAddress;
	private MapView mMapView;
	/**
	 * Accumulates member locations from both the attachment response and live message events;
	 * nothing in this class clears it.
	 */
	private final List<ThreadMember> mGeoMembers = new ArrayList<ThreadMember>();

	private TitleBar mTitleBar;
	
	/**
	 * Click handler for the "see locations" button: hides the button and
	 * requests the locations of all thread members.
	 */
	public void showAllLocations(View v)
	{
	    mTitleBar.setActionVisibility(View.GONE);
		WatchReceiver watchReceiver = WatchReceiver.getInstance();
		// Registering here lets locations shared later in the thread move markers through
		// onMessageNew while the all-members view is showing.
		watchReceiver.addOnMessageNew(this);
		Logger.loc.debug("starting GetThreadAttachmentsTask");
		// The result comes back through this activity's onGetThreadAttachmentsResponse callback.
		addTask(new GetThreadAttachmentsTask(mThreadId, 0, 500, true, this));
	}
	
	protected void myCreate(Bundle savedInstanceState)
	{
		super.myCreate(savedInstanceState);
		setContentView(R.layout.location);
		mMapView = (MapView) findViewById(R.id.map);
		mTitleBar = (TitleBar)findViewById(R.id.title_bar);
	}
	
	@Override
    protected void myResume()
    {
		super.myResume();
		// Decision order: a message whose action carries a location maps only its sender, with no
		// message but both a location and a contact the app maps that contact, and anything else
		// falls through to the all-members view.
		Geolocation location = null;
		// if this was initialized because someone sent a message, the only location to
		// map is that of the message sender.
		if (mThreadMessage != null)
		{
			ThreadAction threadAction = mThreadMessage.getAction();
			if (threadAction != null)
			{
				if (threadAction.fieldIsSetNewLocation())
				{
					ShareLocationAction newLocation = threadAction.getNewLocation();
					location = newLocation.getLocation();
				}
				else if (threadAction.fieldIsSetNewPhoto())
				{
					SharePhotoAction newPhoto = threadAction.getNewPhoto();
					location = newPhoto.getLocation();
				}
                else if (threadAction.fieldIsSetNewPoll())
                {
                    NewPollAction newPoll = threadAction.getNewPoll();
                    location = newPoll.getPoll().getLocation();
                }
				// The title-bar action is left visible so the user can switch from this
				// single-sender view to all members; the return skips the fallback below.
				if (location != null)
				{
				    // turn on "see locations" button
				    mTitleBar.setActionVisibility(View.VISIBLE);
					LocationUtil.mapLocation(mMapView, mThreadMessage.getSender(), location);
					return;
				}
			}
		}
		
		// A message that exists but whose action has no location, or no action at all, still lands
		// in the else branch, because mThreadMessage is non-null.
		if (location == null && mThreadMessage == null
				&& mGeolocation != null && mDisplayAddress != null)
		{
		    // hide "see locations" button
            mTitleBar.setActionVisibility(View.INVISIBLE);
			LocationUtil.mapLocation(mMapView, mDisplayAddress, mGeolocation);
		}
		else
		{
		    // map the locations of all thread members
			showAllLocations(null);
		}
    }
	
	@Override
	protected void myPause()
	{
		super.myPause();
		// Dismissing here keeps the popup from staying on screen after the map is no longer
		// visible.
		clearTooltip();
	}

    @Override
    public void onConfigurationChanged(Configuration c)
    {
        super.onConfigurationChanged(c);
        // Clear any existing tooltip when the configuration changes.
        clearTooltip();
    }
	
	@Override
	protected void initializeState(Bundle bundle)
	{
		super.initializeState(bundle);
		// These keys match the extras LocationActivityGroup puts on the intent that starts this
		// activity, and storeState writes the same four back.
		mThreadId = bundle.getString(Constants.EXTRA_THREAD_ID);
		mThreadMessage = bundle.getParcelable(Constants.EXTRA_MESSAGE);
		mGeolocation = bundle.getParcelable(Constants.EXTRA_LOCATION);
		mDisplayAddress = bundle.getParcelable(Constants.EXTRA_CONTACT);
	}

	@Override
	protected void storeState(Bundle bundle)
	{
		super.storeState(bundle);
		bundle.putString(Constants.EXTRA_THREAD_ID, mThreadId);
		bundle.putParcelable(Constants.EXTRA_MESSAGE, mThreadMessage);
		bundle.putParcelable(Constants.EXTRA_LOCATION, mGeolocation);
		bundle.putParcelable(Constants.EXTRA_CONTACT, mDisplayAddress);
	}
	
	public void onMessageNew(MessageNewEvent event)
	{
		// only react if this is a message posted to the thread we're viewing
		if (!event.getThreadSummary().getId().equals(mThreadId))
			return;
		ThreadMessage threadMessage = event.getThreadMessage();
		LocationUtil.updateThreadMemberLocation(mGeoMembers, threadMessage);
		LocationUtil.mapLocations(mMapView, mGeoMembers, false);
		// The ribbon appears only with two or more members; a single member is shown by its map
		// marker alone.
		if (mGeoMembers.size() > 1)
			populateRibbon();
	}
	
	public void onGetThreadAttachmentsResponse(ServerResponse resp)
	{
		Throwable t = resp.mThrowable;
		if (t != null)
			ErrorUtil.errorDialog(this, getString(R.string.error_location_get_member_locations), t);
		else
		{
			GetThreadAttachmentsResponse response = (GetThreadAttachmentsResponse) resp.mResponse;
			List<ThreadAttachment> attachments = response.getAttachments();

			// A null attachment list is logged as 0, and the map is still redrawn from the members
			// already collected.
			Logger.loc.debug("GetThreadAttachments returned %d locations", attachments == null ? 0 : attachments.size());
			if (attachments != null)
			{
				for (ThreadAttachment attachment : attachments)
					LocationUtil.updateThreadMemberLocation(mGeoMembers, attachment);
			}
			LocationUtil.mapLocations(mMapView, mGeoMembers, false);
			if(mGeoMembers.size() > 1) populateRibbon();
		}
	}
	
	/**
	 * Rebuilds the ribbon from scratch on each call, adding one tappable thumbnail per member that
	 * has a location. It assumes the map's first overlay is a MapOverlays, and clicking a
	 * thumbnail taps the overlay item whose ThreadMember equals that member, which opens its
	 * tooltip.
	 */
	private void populateRibbon()
	{
		Util.setViewVisible(this, R.id.location_ribbon_container, true);
		ViewGroup ribbon = (ViewGroup)findViewById(R.id.location_ribbon_layout);
		ribbon.removeAllViews();
		for(final ThreadMember m : mGeoMembers)
		{
			if(m.getLocation() == null) continue;
			final MapOverlays mapOverlays = (MapOverlays)((MapView) findViewById(R.id.map)).getOverlays().get(0);
			RoundedImageView image = new RoundedImageView(this);
			Resources r = getResources();
			image.setCornerRadius(Util.dp2px(6));
			image.setStrokeColor(r.getColor(R.color.border_light));
			image.setStrokeWidth(Util.dp2px(1));
			int size = r.getDimensionPixelSize(R.dimen.display_profile_thumbnail_size);
			LinearLayout.LayoutParams params =
				new LinearLayout.LayoutParams(size, size);
			params.rightMargin = 10;
			image.setLayoutParams(params);
			image.setTag(m.getAddress());
			ImageUtil.loadImage(image, m.getAddress().getImageUrl());
			image.setOnClickListener(new View.OnClickListener()
			{
				@Override
				public void onClick(View v)
				{
					// Linear search by member equality; if no overlay item matches, the click does
					// nothing.
					for (int index = 0; index < mapOverlays.size(); index ++)
					{
						MapOverlays.OverlayInfo item = mapOverlays.getInfoAtIndex(index);
						if(item.mThreadMember.equals(m))
						{
							mapOverlays.onTap(index);
							break;
						}
					}
				}
			});
			ribbon.addView(image);
		}
	}
	
    private void clearTooltip()
    {
        List<Overlay> mapOverlays = mMapView.getOverlays();
        // The map may have no overlays yet if nothing has been mapped, so the cast to MapOverlays
        // is only attempted when one exists.
        if (mapOverlays != null && mapOverlays.size() > 0)
        {
            MapOverlays list = ((MapOverlays)mapOverlays.get(0));
            PopupWindow tooltip = list.getTooltip();
            if (tooltip != null)
            {
                tooltip.dismiss();
                // Drop the reference to the dismissed popup window.
                list.setTooltip(null);
            }
        }
    }
}
