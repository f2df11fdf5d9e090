/*
 * Shows the Twitter authorization page, taken from the EXTRA_INPUT_URI extra, in a full-screen
 * WebView with JavaScript enabled. The activity finishes itself when it is resumed a second time.
 */
package mideria.android.sharing;

import android.os.Bundle;
import android.webkit.WebView;

import mideria.android.Constants;
import mideria.android.activity.BaseActivity;
import mideria.android.util.Logger;

public class TwitterAuthorizeActivity extends BaseActivity
{
	/**
	 * True until the first myResume that follows creation; any later resume finishes the activity.
	 */
	private boolean init = true;

	@Override
	public void myCreate(Bundle savedState)
	{
		super.myCreate(savedState);

		final WebView webview = new WebView(this);
		webview.getSettings().setJavaScriptEnabled(true);
		setContentView(webview);

		String authorizationUrl = getIntent().getStringExtra(
				Constants.EXTRA_INPUT_URI);

		Logger.twitter.debug("authorizationUrl = %s", authorizationUrl);

		webview.loadUrl(authorizationUrl);
	}

	@Override
	public void myResume()
	{
		super.myResume();

		// Finish on any resume after the first one
		if (init)
		{
			init = false;
		}
		else
		{
			finish();
		}
	}
}
