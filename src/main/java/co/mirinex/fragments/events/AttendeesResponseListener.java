/*
 * Handles a successful attendee list response. It hands the JSON to parseAttendees, which stores
 * the attendees and may rebuild the list, and only after that hides the progress bar.
 */
package co.mirinex.fragments.events;

import android.view.View;

import co.mirinex.linkryv2.Mirinex;
import co.mirinex.menu.Events;

import org.json.JSONObject;

final class AttendeesResponseListener implements com.android.volley.Response.Listener {

	private AttendeesFragment fragment;

	AttendeesResponseListener(AttendeesFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onResponse(Object result) {
		JSONObject response = (JSONObject) result;
		response.toString();
		Mirinex.doNothing();
		new StringBuilder("Response ").append(response);
		Mirinex.doNothing();
		fragment.parseAttendees(response);
		Events.progressBar.setVisibility(View.INVISIBLE);
	}
}
