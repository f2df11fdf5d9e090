// Stand-in for the old Facebook SDK (com.facebook.android.Util), a sign-in service that can't be
// had here: reads a Facebook service response.
package com.facebook.android;

import org.json.JSONException;
import org.json.JSONObject;

public final class Util {

	/** The JSON object of a response; one with an "error" member throws it as a FacebookError. */
	public static JSONObject parseJson(String response) throws JSONException, FacebookError {
		JSONObject json = new JSONObject(response);
		if (json.has("error")) {
			JSONObject error = json.optJSONObject("error");
			throw new FacebookError(error != null ? error.optString("message") : json.getString("error"));
		}
		return json;
	}

	private Util() {}
}
