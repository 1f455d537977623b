/*
 * Handles a failed Volley request by turning the error into discarded text and calling
 * Mirinex.doNothing.
 */
package co.mirinex.fragments.events;

import co.mirinex.linkryv2.Mirinex;

final class FeedUpdatesErrorListener implements com.android.volley.Response.ErrorListener {

	public FeedUpdatesErrorListener() {
	}

	@Override
	public void onErrorResponse(com.android.volley.VolleyError error) {
		error.toString();
		Mirinex.doNothing();
	}
}
