/*
 * Casts each Volley response to a JSONObject and hands it to EventFeedFragment.onUpdatesReceived.
 */
package co.mirinex.fragments.events;

import co.mirinex.linkryv2.Mirinex;

import org.json.JSONObject;

final class FeedUpdatesListener implements com.android.volley.Response.Listener {
	@Override
	public void onResponse(Object result) {
		// The listener is raw-typed, so a result that is not a JSONObject throws
		// ClassCastException here.
		JSONObject response = (JSONObject) result;
		response.toString();
		Mirinex.doNothing();
		EventFeedFragment.onUpdatesReceived(response);
	}
}
