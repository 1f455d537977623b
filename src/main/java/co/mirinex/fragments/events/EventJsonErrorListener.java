/*
 * Receives the failure callback for the event request whose success goes to EventJsonListener; no
 * event is saved.
 */
package co.mirinex.fragments.events;

import co.mirinex.linkryv2.Mirinex;

final class EventJsonErrorListener implements com.android.volley.Response.ErrorListener {
	EventJsonErrorListener(EventFeedFragment eventFeedFragment) {
	}

	@Override
	public void onErrorResponse(com.android.volley.VolleyError error) {
		error.toString();
		Mirinex.doNothing();
	}
}
