/*
 * Manages Facebook and Twitter share selection in one of two modes. If the layout has
 * SharingItemView rows, selection lives on them; otherwise it lives on the facebook_button and
 * twitter_button image views. setUpSharingList picks the row mode by finding rows, so it must run
 * before toggles for them to use the rows. The onClick handlers toggle a service when its session
 * is valid, or run setup with a callback that marks the row configured (or turns the button on).
 * The two selection flags are saved and restored through the state methods.
 */
package mideria.android.sharing;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import java.util.HashMap;
import java.util.Map;

import mideria.android.ConfirmActivity;
import mideria.android.R;
import mideria.android.view.SharingItemView;

public class SharingActivity extends SharingAuthActivity {
	private static final String EXTRA_SHARE_FACEBOOK = String.valueOf(ConfirmActivity.class) + ":share_facebook";
	private static final String EXTRA_SHARE_TWITTER = String.valueOf(ConfirmActivity.class) + ":share_twitter";

	/**
	 * Maps service names used in share requests to their row ids. ShareConfirmActivity uses it to
	 * scan rows and to map share results back to them.
	 */
	protected static final Map<String, Integer> SERVICE2LISTITEM = new HashMap<String, Integer>();

	static {
		SERVICE2LISTITEM.put("facebook", R.id.sharing_facebook);
		SERVICE2LISTITEM.put("twitter", R.id.sharing_twitter);
	}
	
	private boolean mShareFacebook;
	private boolean mShareTwitter;
	/**
	 * Set true by setupSharingService when any row is found, and never reset.
	 */
	private boolean mHasSharingItem;

	/******************************************************
	* CALLBACKS
	******************************************************/
	public void onClickFacebook(View vw) {
		if (isFacebookSetup()) {	toggleFacebook(vw);	}
		else										setupFacebook(vw);
	}

	public void toggleFacebook(View vw) {
		if (mHasSharingItem) {
			// Row mode flips the row's own selection and copies it into the field, so the two
			// cannot drift apart.
			boolean selected = getSharingItem(R.id.sharing_facebook).isSelected();
			mShareFacebook = !selected;
			getSharingItem(R.id.sharing_facebook).setSelected(mShareFacebook);
		}
		else {
			// Button mode flips the field and mirrors it onto the image view.
			mShareFacebook = !mShareFacebook;
			ImageView imgvw = (ImageView)findViewById(R.id.facebook_button);
			imgvw.setSelected(mShareFacebook);
		}
	}

	public void setupFacebook(View vw) {
		setupFacebook(new Runnable() {
			@Override
			public void run() {
				// After successful setup, row mode only marks the row configured, leaving
				// selection to the user; button mode turns sharing on. The toggle ignores its view
				// argument, so null is passed.
				if (mHasSharingItem)	getSharingItem(R.id.sharing_facebook).setConfigured(true);
				else									toggleFacebook(null);
			}
		});
	}

	public void onClickTwitter(View vw) {
		// If there's already a session, toggle the button.
		if (isTwitterSetup())		toggleTwitter(vw);
		// If Twitter has not been setup, set it up and enable it on success.
		else 										setupTwitter(vw);
	}

	public void toggleTwitter(View vw) {
		if (mHasSharingItem) {
			boolean selected = getSharingItem(R.id.sharing_twitter).isSelected();
			mShareTwitter = !selected;
			getSharingItem(R.id.sharing_twitter).setSelected(mShareTwitter);
		}
		else {
			mShareTwitter = !mShareTwitter;
			ImageView imgvw = (ImageView)findViewById(R.id.twitter_button);
			imgvw.setSelected(mShareTwitter);
		}
	}

	public void setupTwitter(View vw) {
		setupTwitter(RUNNABLE_TWITTER_SUCCESS);
	}

	private final Runnable RUNNABLE_TWITTER_SUCCESS = new Runnable() {
		@Override
		public void run() {
			// Same success handling as Facebook: mark the row configured, or turn the button on.
			if (mHasSharingItem)	getSharingItem(R.id.sharing_twitter).setConfigured(true);
			else									toggleTwitter(null);
		}
	};

	/******************************************************
	* UTIL METHODS
	******************************************************/
	protected boolean isFacebookSetup() {
		return FacebookUtil.isSessionValid();
	}

	protected boolean isTwitterSetup() {
		return TwitterUtil.isSessionValid();
	}

	protected void clearFacebookSelection() {
		ImageView imgvw = (ImageView)findViewById(R.id.facebook_button);
		imgvw.setSelected(false);
	}

	protected void clearTwitterSelection() {
		ImageView imgvw = (ImageView)findViewById(R.id.twitter_button);
		imgvw.setSelected(false);
	}

	protected void setUpSharingList() {
		// Passing the stored flags reapplies a restored selection to the rows.
		setupSharingService(R.id.sharing_facebook, isFacebookSetup(), mShareFacebook);
		setupSharingService(R.id.sharing_twitter, isTwitterSetup(), mShareTwitter);
	}
	
	protected SharingItemView getSharingItem(int itemId) {
		return ((SharingItemView)findViewById(itemId));
	}

	private void setupSharingService(int itemId, boolean setup, boolean selected) {
		SharingItemView item = getSharingItem(itemId);
		// A layout without this row leaves the mode and the row untouched.
		if (item != null) {
			mHasSharingItem = true;
			item.setConfigured(setup);
			item.setSelected(selected);
		}
	}

	/******************************************************
	* SAVE STATE
	******************************************************/
	@Override
	protected void initializeState(Bundle state) {
		super.initializeState(state);
		// Missing keys read as false, so nothing is selected on a fresh start.
		mShareFacebook = state.getBoolean(EXTRA_SHARE_FACEBOOK);
		mShareTwitter = state.getBoolean(EXTRA_SHARE_TWITTER);
	}

	@Override
	protected void storeState(Bundle outState) {
		super.storeState(outState);
		outState.putBoolean(EXTRA_SHARE_FACEBOOK, mShareFacebook);
		outState.putBoolean(EXTRA_SHARE_TWITTER, mShareTwitter);
	}
}
