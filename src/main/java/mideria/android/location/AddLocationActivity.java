/*
 * Shows the location passed in the launching intent on a map, labelled with the current user's
 * address, and returns whatever text the user types as this activity's result.
 */
package mideria.android.location;

import android.content.Intent;
import android.location.Location;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.dalmenix.bridl.user.Geolocation;
import com.google.android.maps.MapView;

import mideria.android.Analytics;
import mideria.android.Constants;
import mideria.android.R;
import mideria.android.User;
import mideria.android.activity.BaseMapActivity;
import mideria.android.util.ErrorUtil;
import mideria.android.util.LocationUtil;
import mideria.android.util.Util;

public class AddLocationActivity extends BaseMapActivity
{
	@Override
	public void myCreate(Bundle savedInstanceState)
	{
		super.myCreate(savedInstanceState);
		
		setContentView(R.layout.location_add);
		// The launching intent must carry this extra, because its coordinates are read on the next
		// lines without a null check; only latitude and longitude are copied into the Geolocation.
		Location location = getIntent().getParcelableExtra(Constants.EXTRA_LOCATION);
		Geolocation geoLocation = Geolocation.init();
		geoLocation.setLatitude(location.getLatitude());
		geoLocation.setLongitude(location.getLongitude());
		LocationUtil.mapLocation((MapView)findViewById(R.id.map), User.getUserInfo().getAddress(), geoLocation);
	}
	
	public void addLocation(View v)
	{
		TextView textView = (TextView)findViewById(R.id.location_text);
		String text = textView.getText().toString();
		// Empty text shows an error and keeps the activity open; otherwise the keyboard is hidden,
		// and the text goes back under EXTRA_LOCATION_MESSAGE with RESULT_OK.
		if(Util.isEmpty(text))
			ErrorUtil.errorDialog(this, getString(R.string.error_location_not_entered));
		else
		{
			Util.hideKeyboard(textView);
			Analytics.event("location.add");
			Intent intent = new Intent();
			intent.putExtra(Constants.EXTRA_LOCATION_MESSAGE, text);
			setResult(RESULT_OK, intent);
			finish();
		}
	}

}
