/*
 * Fixed values for the Twitter OAuth flow: the callback URI, the consumer credentials and the
 * verifier query-parameter name.
 */
package mideria.android.sharing;

public class TwitterConstants
{
	public static final String CALLBACK = "mideria.settings:///";

	public static final String CONSUMER_KEY = "YOUR_TWITTER_CONSUMER_KEY";
	public static final String CONSUMER_SECRET = "YOUR_TWITTER_CONSUMER_SECRET";
	public static final String OAUTH_VERIFIER = "oauth_verifier";

	private TwitterConstants() {}
}
